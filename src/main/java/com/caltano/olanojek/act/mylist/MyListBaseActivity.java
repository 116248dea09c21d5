/*
 * Abstract base that gives list screens a shared list accessor and mode number.
 */
package com.caltano.olanojek.act.mylist;

import app.model.ShopItem;
import app.start.StartActivity;

public abstract class MyListBaseActivity extends StartActivity {
    public abstract ShopItem getList();
    public abstract int getMode();
}
