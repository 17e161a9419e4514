// SKELETON (compile only): to be replaced by the real class.
package srl.adventure.radiorec.parser;

import retrofit2.Converter;

public final class RssConverterFactory extends Converter.Factory {
    public static RssConverterFactory create() {
        return new RssConverterFactory();
    }
}
