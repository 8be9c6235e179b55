/*
 * Moves text between an EditText and a small HTML form. toHtml marks bold spans, turns newlines
 * into <br> and calls escapeSpaces. fromHtml reduces incoming HTML to plain text, while
 * stripBoldTags removes <b> pairs and records each bold run's offset and length in a TreeMap of
 * the shape applyBoldSpans turns into spans. loadHtmlImages covers img tags in an Editable range
 * with drawables from HtmlImageGetter.
 */
package com.alsario.alsario.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.widget.EditText;

import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.net.richtext.HtmlImageGetter;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converts between editor text with bold spans and a small HTML subset: b, br, &nbsp;, p and img.
 */
public final class HtmlUtils {

    /**
     * Neither map's replacements can produce another key, so HashMap iteration order does not
     * change the result.
     */
    private static final Map<String, String> newlineToTag = new HashMap<String, String>();
    static {
        newlineToTag.put("\n", "<br>");
    }

    private static final Map<String, String> tagToNewline = new HashMap<String, String>();
    static {
        tagToNewline.put("&nbsp;", " ");
        tagToNewline.put("<br>", "\n");
    }

    /**
     * Only these exact lowercase, attribute-free spellings are removed; a tag such as <ol
     * start="2"> stays.
     */
    private static final String[] blockTags =
        new String[] {
           "<i>", "</i>", "<u>", "</u>", "<ol>", "</ol>", "<li>", "</li>", "<ul>", "</ul>", "<blockquote>", "</blockquote>"
          };

    private static final Pattern imgTagPattern = Pattern.compile("<\\s*img\\s+([^>]*)\\s*>");
    private static final Pattern srcPattern = Pattern.compile("src=\"([^\"]+)\"");

    /**
     * Without DOTALL, '.' stops at line breaks, so a paragraph whose content holds a newline is
     * not matched; the reluctant groups pair each <p with the nearest </p>.
     */
    private static final Pattern paragraphPattern = Pattern.compile("<p.*?>(.*?)</p>");

    private static final Pattern boldPattern = Pattern.compile("<b.*?>(.*?)</b>");

    /**
     * Wraps each bold StyleSpan in <b></b>, turns newlines into <br>, and turns spaces outside img
     * tags into &nbsp;.
     */
    public static String toHtml(EditText edit) {
        StyleSpan[] ss = edit.getText().getSpans(0, edit.length(), StyleSpan.class);
        SpannableStringBuilder temp =  new SpannableStringBuilder(edit.getText());
        String msg = "";
        if(ss == null){
            msg = edit.getText().toString();
        }else{
            final Editable text = edit.getText();
            // Sorted by start offset so the loop below can walk the spans from last to first.
            Arrays.sort(ss, new Comparator<StyleSpan>() {
                @Override
                public int compare(StyleSpan a, StyleSpan b) {
                    return text.getSpanStart(a) - text.getSpanStart(b);
                }
            });
            // Going backwards keeps offsets read from the EditText valid in temp, since an
            // insertion shifts only text after it, and inserting </b> before <b> keeps start
            // valid; bold over [2,4) in "abcdef" becomes "ab<b>cd</b>ef". Non-bold StyleSpans get
            // no tags.
            for(int i = ss.length - 1; i>=0; i--){
                int start = edit.getText().getSpanStart(ss[i]);
                int end = edit.getText().getSpanEnd(ss[i]);
                if(ss[i].getStyle() == android.graphics.Typeface.BOLD){
                    temp.insert(end, "</b>");
                    temp.insert(start,"<b>");
                }
            }
            msg = temp.toString();
        }
        // Newlines become <br> before escapeSpaces runs; <br> holds no space, so it is not
        // altered.
        for (String key : newlineToTag.keySet()) {
            msg = msg.replace(key, newlineToTag.get(key));
        }
        msg = escapeSpaces(msg);
        return msg;
    }

    /**
     * Drops the listed block tags, replaces each paragraph with its content followed by two
     * newlines, then maps <br> and &nbsp; back. Returns "" for empty input or on any exception.
     */
    public static String fromHtml(String html) {
        try {
            if (TextUtils.isEmpty(html)) {
                return "";
            }
            html = HtmlUtils.stripBlockTags(html);
            if (TextUtils.isEmpty(html)) {
                return "";
            }
            StringBuilder htmlSb = new StringBuilder(html);
            // 去掉所有的<p></p>，段尾换行两次
            Matcher m = paragraphPattern.matcher(htmlSb);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                StringBuilder sb = new StringBuilder();
                // The inner text is the first group of the match. For example, "<p>ab</p>" at offset 0
                // becomes "ab\n\n".
                sb.append(start == 0 ? "" : htmlSb.substring(0, start)).append(m.group(1)).append("\n").append("\n");
                if (htmlSb.length() > end) {
                    sb.append(htmlSb.substring(end, htmlSb.length()));
                }
                html = sb.toString();

                htmlSb = sb;
                // The builder was rebuilt, so matching restarts from the start of the new text;
                // the loop ends when no paragraph is left.
                m = paragraphPattern.matcher(html);
            }
            for (String key : tagToNewline.keySet()) {
                html = html.replace(key, tagToNewline.get(key));
            }
            return html;
        } catch (Exception e) {
            Logger.error("HtmlHandlerUtil", "" + e.getMessage());
        }
        return "";
    }

    /** The text without the newlines that end its last paragraph, so that an unchanged edit adds no <br>. */
    public static CharSequence trimTrailingNewlines(CharSequence text) {
        // For example, "ab" followed by two newlines gives "ab", and text made only of newlines
        // gives an empty sequence.
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == '\n') {
            end--;
        }
        return text.subSequence(0, end);
    }

    /**
     * Repeatedly takes the leftmost bold match, keeps the text between its first three and last
     * four characters, and maps start to that length (match length minus 7); "x<b>ab</b>" matches
     * 1 to 10, giving "xab" and entry 1 to 2. Earlier pairs are already gone, so offsets refer to
     * text without them. Empty input gives ""; on an exception, including a null boldMap, the
     * original html returns and boldMap keeps entries already added.
     */
    public static String stripBoldTags(String html, TreeMap<Integer, Integer> boldMap) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        try {
            StringBuilder htmlSb = new StringBuilder(html);
            // 去掉所有的<b></b>
            Matcher m = boldPattern.matcher(htmlSb);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                StringBuilder sb = new StringBuilder();
                sb.append(start == 0 ? "" : htmlSb.substring(0, start)).append(htmlSb.substring(start+3, end-4));
                if (htmlSb.length() > end) {
                    sb.append(htmlSb.substring(end, htmlSb.length()));
                }
                //将加粗范围和偏移量存入boldMap
                boldMap.put(start,end-start-7);

                htmlSb = sb;
                m = boldPattern.matcher(htmlSb);
            }
            return htmlSb.toString();
        } catch (Exception e) {
            Logger.error("HtmlHandlerUtil", "" + e.getMessage());
        }
        return html;
    }

    /**
     * 根据Matcher在Editable对应范围内加图片
     */

    public static void loadHtmlImages(Context context, Editable editable, EditText edit, int start, int length)
    {
        // Does nothing unless length is positive and the range ends within editable; matcher
        // offsets are relative to the subsequence, so start is added back.
        if (length > 0 && editable.length() >= start + length)
        {
            Matcher matcher = imgTagPattern.matcher(editable.subSequence(start, start + length));

            while (matcher.find()) {
                int s = start + matcher.start();
                int e = start + matcher.end();
                String imgSrc = "";
                String imgStr = editable.subSequence(s, e).toString();
                Matcher m = srcPattern.matcher(imgStr);
                // With several src attributes the last wins; dropping five characters in front and
                // one behind removes src=" and the closing quote, so src="a.png" gives a.png. With
                // no src, an empty string is passed on.
                while (m.find()) {
                    imgSrc = imgStr.substring(m.start()+5, m.end()-1).toString();
                }
                // The getter is given the edit and the tag's range within it.
                HtmlImageGetter htmlImageGetter = new HtmlImageGetter(context, edit, s, e);

                Drawable drawable = htmlImageGetter.getDrawable(imgSrc);
                if (drawable != null) {
                    ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    editable.setSpan(span, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * Each entry becomes a bold span from its key for its value in characters; null arguments are
     * a no-op, and an entry reaching past the end makes setSpan throw.
     */
    public static void applyBoldSpans(Editable editable, TreeMap<Integer, Integer> boldMap) {
        if (boldMap != null && editable != null) {
            CharSequence charSequence = editable.subSequence(0, editable.length());
            Set<Integer> set = boldMap.keySet();
            Iterator<Integer> it = set.iterator();
            StringBuilder sb = new StringBuilder();
            while (it.hasNext()) {
                Integer key = it.next();
                sb.append(key);
                editable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), key, key + boldMap.get(key),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

    }

    public static String stripBlockTags(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        for (int i = 0; blockTags.length > i; i++) {
            html = html.replace(blockTags[i], "");
        }
        return html;
    }

   /**
    * Escapes spaces everywhere except inside img tags, where they separate attributes. For
    * example, a b<img src="x"> becomes a&nbsp;b<img src="x">.
    */
   private static String escapeSpaces(String html) {
       if (TextUtils.isEmpty(html)) {
           return "";
       }
       Matcher matcher = imgTagPattern.matcher(html);
       StringBuilder stringBuilder = new StringBuilder();
       int previousEnd = 0;
       while (matcher.find()) {
           int start = matcher.start();
           int end = matcher.end();
           // Text before a tag at offset 0 is empty and skipped; previousEnd makes each gap
           // between tags escaped exactly once.
           if(start > 0) {
               stringBuilder.append(html.substring(previousEnd, start).replace(" ", "&nbsp;"));
           }
           stringBuilder.append(html.substring(start, end));
           previousEnd = end;
       }
       if (previousEnd < html.length()) {
           // Append the rest of the string, it needs escaping too.
           stringBuilder.append(html.substring(previousEnd, html.length()).replace(" ", "&nbsp;"));
       }
       return stringBuilder.toString();
   }
}
