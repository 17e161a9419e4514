/*
 * A plain holder for a user's first and last name, mail, birthday, picture, the fbid and gid
 * values and password, all kept as strings. Every field is public and has a setter that only
 * assigns it, with no checking or conversion.
 */
package srl.adventure.radiorec.model;

/**
 * The stored user, filled from the utente table by UtenteDataSource.
 */
public class Utente {

  public String firstName;

  public String lastName;

  public String mail;

  /**
   * Kept as text; nothing here checks its format.
   */
  public String birthday;

  public String picture;

  public String fbid;

  public String gid;

  public String password;

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setMail(String mail) {
    this.mail = mail;
  }

  public void setBirthday(String birthday) {
    this.birthday = birthday;
  }

  public void setPicture(String picture) {
    this.picture = picture;
  }

  public void setFbid(String fbid) {
    this.fbid = fbid;
  }

  public void setGid(String gid) {
    this.gid = gid;
  }

  public void setPassword(String password) {
    this.password = password;
  }
}
