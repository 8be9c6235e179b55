/*
 * Wraps an HTML fragment in a full UTF-8 document with a viewport meta tag and a style block, then
 * loads it into this WebView. loadHtmlData applies the 16px layout style with paragraph spacing
 * and image width limits; loadHtmlDesData applies the smaller 14px grey text style.
 */
package com.alsario.alsario.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;
import android.webkit.WebView;

import java.nio.charset.Charset;

public class ShowWebView extends WebView {
    private String headHtml = "<!DOCTYPE html>\n" +
            "<html>\n" +
            "<head>\n" +
            "    <meta charset=\"UTF-8\"/>\n" +
            "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
            "<title>Demo Android WebView</title>"+"<meta name=\"android-mobile-web-app-capable\" content=\"yes\" />";

    private String style = "<style>" +
            "html, body , .content { width:100%;padding:0;margin:0;}" +
            "body { font-size:16px; color:#363636; }" +
            "p { line-height:25px; padding: 0 10px;}" +
            "p + p { margin-top:1.2em;}"+
            "p img { max-width:100%; margin-top:10px;}" +
            "</style>";

    /**
     * Sets only body text size, colour and paragraph line height, without the width, padding and
     * image rules of style.
     */
    private String style2 = "<style>body { font-size:14px; color:#666666; }p { line-height:21px; }</style>";

    /**
     * Closes the head and opens the .content div that tailHtml closes, so the fragment sits inside
     * that div.
     */
    private String headHtml2 =  "</head>\n" +"<body><div class='content'>";

    private String tailHtml =  "</div></body>\n" +
            "</html>";

    public ShowWebView(Context context) {
        super(context);
    }

    public ShowWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowWebView(Context context, AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadHtmlData(String html) {
        // Order matters: the style block must follow headHtml and precede headHtml2 to land inside
        // the head element.
        String html2 = headHtml + style + headHtml2 + html + tailHtml;
        // Sent as base64, so a '#' or '%' in the fragment (an inline colour, a width) stays text.
        loadData(Base64.encodeToString(html2.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP), "text/html; charset=UTF-8", "base64");
        reload();
    }

    public void loadHtmlDesData(String html) {
        String html2 = headHtml + style2 + headHtml2 + html + tailHtml;
        loadData(Base64.encodeToString(html2.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP), "text/html; charset=UTF-8", "base64");
        reload();
    }
}
