package srl.adventure.radiorec.parser;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter factory for RSS: RssFeed bodies go to RssResponseBodyConverter; any other
 * type is left to the next factory.
 */
public final class RssConverterFactory extends Converter.Factory {

    public static RssConverterFactory create() {
        return new RssConverterFactory();
    }

    private RssConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == RssFeed.class) {
            return new RssResponseBodyConverter<RssFeed>();
        }
        return null;
    }
}
