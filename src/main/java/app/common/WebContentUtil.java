/*
 * Builds a complete UTF-8 page around an HTML fragment. The page has a device-width viewport and
 * styles that shrink wide images and break long words.
 */
package app.common;

/**
 * Wraps a piece of HTML (a notice's content) into a whole page that fits the phone's width.
 */
public class WebContentUtil {
    public static String build(String content) {
        // Null content gives an empty body, not the text null.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto}body{word-wrap:break-word}</style>"
                + "</head><body>" + (content == null ? "" : content) + "</body></html>";
    }
}
