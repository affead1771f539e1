package com.beltetec.loibaihat.util;

public class HtmlTemplate {

    /**
     * Trả về mã html
     */
    public static String buildHtmlPage(String title, String author, String contain, String name) {
        String link = "<link rel='stylesheet' type='text/css' href='css/" + name + ".css'/>";
        String ac = "Tác giả: " + author;
        String text = "<html><head>"
                + link
                + "</head><body><h2 class=\"title\">"
                + title
                + "</h2>"
                + "<span class=\"tacgia\">"
                + ac
                + "</span>"
                + "<br/><br/>"
                + contain;
        text += "</body></html>";
        return text;
    }
}
