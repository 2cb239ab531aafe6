/*
 * Holds one row as filled by DatabaseHelper.read: the text shown in lists, the row _id and a name
 * used as a screen title.
 */
package im.dev.anekdot;

/**
 * One record of a list: its text, its _id and its name.
 */
public class Modeldata {

	private String text;

	private int id;

	private String name;

	public Modeldata(String text, int id, String name) {
		this.text = text;
		this.id = id;
		this.name = name;
	}

	public String getText() {
		return text;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
