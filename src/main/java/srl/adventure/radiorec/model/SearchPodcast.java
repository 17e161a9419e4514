/*
 * Carries one search key string, fixed at construction.
 */
package srl.adventure.radiorec.model;

public class SearchPodcast {
  private String key;

  public SearchPodcast(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }

}
