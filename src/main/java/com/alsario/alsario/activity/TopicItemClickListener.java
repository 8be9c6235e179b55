/*
 * Returns the tapped topic to the caller of ChooseTopicListActivity as RESULT_OK with its id and
 * name, then closes the list.
 */
package com.alsario.alsario.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class TopicItemClickListener implements AdapterView.OnItemClickListener {
    private final ChooseTopicListActivity activity;

    TopicItemClickListener(ChooseTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Row positions are one ahead of topics indexes, e.g. row 3 reads topics.get(2).
        if (activity.topics != null && activity.topics.size() > position - 1) {
            // The caller reads the extras under the keys extra_id and extra_topic_name.
            Intent intent = new Intent();
            intent.putExtra("extra_id", activity.topics.get(position - 1).id);
            intent.putExtra("extra_topic_name", activity.topics.get(position - 1).name);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
