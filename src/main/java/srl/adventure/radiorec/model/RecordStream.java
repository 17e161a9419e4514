/*
 * Mutable record of one recording: id, date, duration and file path as strings, the source
 * Station, an int type, and optional track, artist and link fields.
 */
package srl.adventure.radiorec.model;

public class RecordStream {
  public String record_id;
  public String date_recording;
  public String duration;
  public String path_file;
  public String action;
  public Station station;
  public String record_name;
  public int type;
  public String trackName;
  public String artistName;
  public String iTunesLink;
  public String iTunesImage;
  public String googleMusicLink;
  public String youtubeId;
  public String youtubeImage;

}
