package im.dev.anekdot;

/**
 * One record of a list: its text, its _id and its name.
 */
public class Modeldata {

	private String text;

	private int id;

	private String name1;

	public Modeldata(String text, int id, String name1) {
		this.text = text;
		this.id = id;
		this.name1 = name1;
	}

	public String getText() {
		return text;
	}

	public int getId() {
		return id;
	}

	public String getName1() {
		return name1;
	}
}
