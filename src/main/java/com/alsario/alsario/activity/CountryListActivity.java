/*
 * Shows the dialing-code entries from the phone_code_list string array, sorted, in an indexable
 * list with fast scroll. CountryAdapter supplies the side index: '#' for entries that start with a
 * digit, then A to Z. It maps each section to the first entry whose first character matches that
 * section. Taps go to CountryItemClickListener. extractCountryCode is a static helper that returns
 * an entry from its first '+' onward.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import com.alsario.alsario.R;
import com.alsario.alsario.ui.view.IndexableList.IndexableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountryListActivity extends BaseActivity {
    ArrayList<String> countries;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CountryListActivity.class));
    }

    // Returns the part of an entry starting at its "+" dialing code.
    static String extractCountryCode(String item) {
        return !TextUtils.isEmpty(item) ? item.substring(item.indexOf("+")) : null;
    }

    IndexableListView countryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_list);

        countryList = (IndexableListView) findViewById(R.id.listview);

        String[] gs = getResources().getStringArray(R.array.phone_code_list);
        countries = new ArrayList<String>();
        for (int i = 0; i < gs.length; i++) {
            countries.add(gs[i]);
        }
        // Natural String order puts digits before upper-case letters and those before lower-case,
        // so entries with the same first character sit together and the first match found by
        // getPositionForSection is the start of its group.
        Collections.sort(countries);

        CountryAdapter adapter = new CountryAdapter(this, countries);
        countryList.setAdapter(adapter);
        countryList.setFastScrollEnabled(true);
        countryList.setOnItemClickListener(new CountryItemClickListener(this));
    }

    private final class CountryAdapter extends ArrayAdapter<String> implements SectionIndexer {

        public CountryAdapter(Context context, List<String> items) {
            super(context, R.layout.list_item_country, items);
        }

        /**
         * Index 0 is '#', which getPositionForSection treats as "starts with a digit"; indexes 1
         * to 26 are the letters.
         */
        private String sectionLetters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

        @Override
        public final Object[] getSections() {
            String[] sections = new String[sectionLetters.length()];
            for (int i = 0; i < sectionLetters.length(); i++) {
                sections[i] = String.valueOf(sectionLetters.charAt(i));
            }
            return sections;
        }

        @Override
        public final int getPositionForSection(int section) {
            for (int i = section; i >= 0; i--) {
                for (int j = 0; j < getCount(); j++) {
                    if (i == 0) {
                        for (int k = 0; k <= 9; k++) {
                            if (matchesPrefix(String.valueOf(getItem(j).charAt(0)), String.valueOf(k)))
                                return j;
                        }
                    } else {
                        if (matchesPrefix(String.valueOf(getItem(j).charAt(0)), String.valueOf(sectionLetters.charAt(i))))
                            return j;
                    }
                }
            }
            return 0;
        }

        @Override
        public final int getSectionForPosition(int arg0) {
            return 0;
        }

        /**
         * Scans text for toMatch as a run of consecutive characters, skipping mismatches before
         * the first match but stopping at a mismatch after a partial match: "xab" contains "ab"
         * and matches, while "aab" does not. With the one-character strings passed here it reduces
         * to comparing two characters. Null input, or a toMatch longer than text, gives false.
         */
        private boolean matchesPrefix(String text, String toMatch) {
            boolean matches = false;
            if (text != null && toMatch != null && !(toMatch.length() > text.length())) {
                int j = 0;
                int i = 0;
                do {
                    if (toMatch.charAt(j) == text.charAt(i)) {
                        i++;
                        j++;
                    } else {
                        if (j > 0)
                            break;
                        i++;
                    }
                } while (i < text.length() && j < toMatch.length());

                if (j == toMatch.length()) {
                    matches = true;
                }
            }
            return matches;
        }
    }
}
