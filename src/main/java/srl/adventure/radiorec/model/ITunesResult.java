/*
 * Gson model for an iTunes search response: a result count and a list of Results entries. Each
 * entry carries ids, artist, track and collection names, a genre, and preview, artwork and store
 * URLs.
 */
package srl.adventure.radiorec.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ITunesResult {

  @SerializedName("resultCount")
  public int resultCount;
  @SerializedName("results")
  public List<Results> results;

  /**
   * Yields a count of zero and an empty, non-null results list that callers can iterate.
   */
  public ITunesResult(int resultCount) {
    this.resultCount = 0;
    results = new ArrayList<>();
  }

  public ITunesResult() {
  }

  /**
   * One search hit. A field missing from the JSON stays null, or 0 for the two ids.
   */
  public static class Results {
    @SerializedName("trackId")
    public int trackId;
    @SerializedName("artistId")
    public int artistId;
    @SerializedName("artistName")
    public String artistName;
    @SerializedName("trackName")
    public String trackName;
    @SerializedName("collectionName")
    public String collectionName;
    @SerializedName("previewUrl")
    public String previewUrl;
    @SerializedName("artworkUrl100")
    public String artworkUrl100;
    @SerializedName("collectionViewUrl")
    public String collectionViewUrl;
    @SerializedName("feedUrl")
    public String feedUrl;
    @SerializedName("trackViewUrl")
    public String trackViewUrl;
    @SerializedName("primaryGenreName")
    public String primaryGenreName;
  }

}
