package com.meltabex.ggwqls.view;

/**
 * The two steps BaseActivity2 runs after its layout and title are in place.
 */
public interface BaseInterface {
    void initViews();

    /**
     * May do nothing when the screen loads no data, as in UpdatePersonalInfoActivity.
     */
    void getDatas();
}
