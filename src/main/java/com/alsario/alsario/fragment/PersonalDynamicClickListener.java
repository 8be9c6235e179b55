/*
 * Acts on a click on the personal feed page only when the page shows the signed-in user, which it
 * checks by comparing the session id with the fragment's target user id. The fragment's type then
 * picks the destination, and other users' pages ignore the click.
 */
package com.alsario.alsario.fragment;

import android.view.View;

import com.alsario.alsario.activity.AskActivty;
import com.alsario.alsario.activity.MainActivity;
import com.alsario.alsario.application.AppContext;

final class PersonalDynamicClickListener implements android.view.View.OnClickListener{

    final PersonalDynamicFragment fragment ;
    
    PersonalDynamicClickListener(PersonalDynamicFragment fragment){
        this.fragment = fragment ;
    }
    
    @Override
    public void onClick(View v) {
        // The session id sits on the left of the comparison, so a null targetUserId simply gives
        // false.
        if(AppContext.getInstance().getSessionId().equals(fragment.targetUserId)){
            if(fragment.type==1){   // 进入提问页
                AskActivty.start(fragment.getActivity());
            }else if(fragment.type==2){  // 回到主页的第0个标签
                MainActivity.startClearTaskWithTab(fragment.getActivity(), 0);
            }else{    // 回到主页的第1个标签
                MainActivity.startClearTaskWithTab(fragment.getActivity(), 1);
            }
        }
    }

}
