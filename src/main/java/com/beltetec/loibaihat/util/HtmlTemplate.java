/*
 * Builds one HTML page for a song: a stylesheet link to css/<style>.css, the title as an h2, the
 * author line, and then the lyrics. All values are concatenated without escaping, so lyrics can
 * carry their own HTML markup.
 */
package com.beltetec.loibaihat.util;

public class HtmlTemplate {

    /**
     * Trả về mã html
     */
    public static String buildHtmlPage(String title, String author, String lyrics, String style) {
        String link = "<link rel='stylesheet' type='text/css' href='css/" + style + ".css'/>";
        String authorText = "Tác giả: " + author;
        String text = "<html><head>"
                + link
                + "</head><body><h2 class=\"title\">"
                + title
                + "</h2>"
                + "<span class=\"tacgia\">"
                + authorText
                + "</span>"
                + "<br/><br/>"
                + lyrics;
        text += "</body></html>";
        return text;
    }
}
