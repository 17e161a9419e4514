/*
 * Text and icon value for one settings row: a title, an optional subtitle and description, and an
 * optional section title. The three constructors fill more fields in turn, and anything not passed
 * stays null, so display code must handle a null subtitle, description or section. Only the title
 * and description can change after construction.
 */
package srl.adventure.radiorec.model;

public class SettingsItem {
  private String title;
  private String description;
  private String subTitle;

  private String titleSection;
  private int icon;

  public SettingsItem(int icon, String title) {
    this.title = title;
    this.icon = icon;
  }

  public SettingsItem(int icon, String title, String titleSection) {
    this.title = title;
    this.titleSection = titleSection;
    this.icon = icon;
  }

  public SettingsItem(int icon, String title, String subTitle, String description,
  String titleSection) {
    this.title = title;
    this.description = description;
    this.subTitle = subTitle;
    this.titleSection = titleSection;
    this.icon = icon;
  }

  public int getIcon() {
    return icon;
  }

  public String getSubTitle() {
    return subTitle;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getTitleSection() {
    return titleSection;
  }
}
