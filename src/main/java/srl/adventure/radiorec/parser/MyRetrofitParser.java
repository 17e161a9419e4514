package srl.adventure.radiorec.parser;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

import srl.adventure.radiorec.model.Classification;
import srl.adventure.radiorec.model.Continente;
import srl.adventure.radiorec.model.ITunesResult;
import srl.adventure.radiorec.model.Station;

/**
 * Parsing web service for songs on iTunes and for obtaining listing of stations
 */
public interface MyRetrofitParser {
    /**
     * Web service for search the song for iTunes
     * @param path Complete URL for search
     * @return The result is saved within a JSON
     */
    @GET()
    Call<ITunesResult> searchOnITunes(@Url String path);

    /**
     * The web service that performs obtaining the class of the song searched on iTunes
     * @param path Complete URL for the class
     * @return The result is saved within a JSON
     */
    @GET()
    Call<Classification> rssiTunes(@Url String path);

    /**
     * The web service which performs the download of an RSS feed
     * @param filePath Complete URL for downloading the file
     * @return The result is saved within the RSSFeed format
     */
    @GET()
    Call<RssFeed> getRss(@Url String filePath);

    /**
     * The web service which performs the download a JSON file containing list of complete stations
     * @param fileName Name of the file to download
     * @return The result is saved within the Station format
     */
    @GET("/mobileapp/json_file/{file_name}")
    Call<List<Station>> getListStations(@Path("file_name") String fileName);

    /**
     * The web service which performs the download a JSON file containing list of stations for a specific country
     * @param countryCode Name of the countries file to download
     * @return The result is saved within the Continente format
     */
    @GET("/mobileapp/json_file/mobile/{countries_file}")
    Call<List<Continente>> getMyCountryStations(@Path("countries_file") String countriesFile);

}
