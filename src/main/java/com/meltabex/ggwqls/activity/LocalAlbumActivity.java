/*
 * Hosts the album-picker fragments and hands the chosen image paths back to its caller. newIntent
 * packs the mode and any preselected paths. onCreate reads them back and adds the album list
 * fragment only on a fresh start. Fragments reach the activity through the ISelect methods. An
 * Otto PickDoneEvent either finishes with the list or refreshes the visible photo fragment.
 * Pressing back from the photo grid returns to the album list instead of leaving.
 */
package com.meltabex.ggwqls.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.fragment.AlbumListFragment;
import com.meltabex.ggwqls.fragment.AlbumPhotoFragment;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * 用于选择相册图片的Activity
 */
public class LocalAlbumActivity extends BaseActivity implements AlbumPhotoFragment.ISelect {
    public static final int TYPE_CHOOSE_ONE = 1;
    public static final int TYPE_CHOOSE_FEW = 2;
    public static final int TYPE_CHOOSE_THREE = 3;
    /**
     * Static and not final, so every instance and every reader shares whatever value onCreate last
     * wrote.
     */
    public static int CHOOSE_MAX_NUM = 4;
    public static final String RESULT_INTENT_PARAM = "selectList";
    public static final String FRAGMENT_ALBUMLIST_TAG = "AlbumListFragment";
    public static final String FRAGMENT_ALBUMPHOTO_TAG = "AlbumPhotoFragment";
    private int type;
    private ArrayList<String> selectList;

    public static Intent newIntent(Context context, int type, ArrayList<String> selectList){
        Intent intent = new Intent(context, LocalAlbumActivity.class);
        intent.putExtra("type",type);
        intent.putExtra(RESULT_INTENT_PARAM, selectList);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_album);
        if(getIntent()!=null){
            // If no "type" extra is present, single-choice mode is used.
            type = getIntent().getIntExtra("type",TYPE_CHOOSE_ONE);
            if(type==TYPE_CHOOSE_THREE){
                CHOOSE_MAX_NUM = 4;
            }else{
                CHOOSE_MAX_NUM = 4;
            }
            selectList = getIntent().getStringArrayListExtra(RESULT_INTENT_PARAM);
            // If the caller passed no list, an empty one is used, so getSelect and selectDone
            // never hand out null once the intent is read.
            if(selectList==null){
                selectList = new ArrayList<>();
            }
        }
        // On recreation the fragment manager restores the existing fragment. Adding another here
        // would stack a duplicate list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, AlbumListFragment.newInstance(),FRAGMENT_ALBUMLIST_TAG).commit();
        }
    }
    @Override
    public void onBackPressed() {
        // While the photo grid is shown, back replaces it with a new album list. Only from the
        // list does back fall through and close the activity.
        if(getSupportFragmentManager().findFragmentByTag(FRAGMENT_ALBUMPHOTO_TAG)!=null){
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, AlbumListFragment.newInstance(),FRAGMENT_ALBUMLIST_TAG).commit();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public ArrayList<String> getSelect() {
        return selectList;
    }

    @Override
    public void changed() {

    }

    @Override
    public void selectDone() {
        // The caller reads the chosen paths from the RESULT_INTENT_PARAM extra with RESULT_OK.
        Intent data = new Intent();
        data.putStringArrayListExtra(RESULT_INTENT_PARAM,selectList);
        setResult(RESULT_OK,data);
        finish();
    }

    @Override
    public void selectCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Otto calls this for each PickDoneEvent posted on a bus this object is registered with.
     */
    @Subscribe
    public void pickDone(PickDoneEvent event){
        // The event's list replaces the current one for both event types. A back event therefore
        // also changes what a later selectDone returns.
        selectList = event.selectList;
        if(event.type==PickDoneEvent.TYPE_DONE){
            selectDone();
        }else if(event.type==PickDoneEvent.TYPE_BACK&&getSupportFragmentManager().findFragmentByTag(FRAGMENT_ALBUMPHOTO_TAG)!=null){
            AlbumPhotoFragment fragment = ((AlbumPhotoFragment)getSupportFragmentManager().findFragmentByTag(FRAGMENT_ALBUMPHOTO_TAG));
            fragment.notifyToRefresh();
        }
    }


    /**
     * Carries the current selection and whether the user finished (TYPE_DONE) or stepped back
     * (TYPE_BACK).
     */
    public static class PickDoneEvent {
        public static final int TYPE_BACK = 1;
        public static final int TYPE_DONE = 2;
        public ArrayList<String> selectList;
        public int type;

        public PickDoneEvent(ArrayList<String> selectList, int type) {
            this.selectList = selectList;
            this.type = type;
        }
    }
}
