/*
 * Holds a title and a description for one list row; nothing changes them after construction.
 */
package info.bks.menu.eng;

public class RowItem {
	private String title;
	private String desc;

	public RowItem(String title, String desc) {
		this.title = title;
		this.desc = desc;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}
}
