/*
 * Runs a player option menu built from three RecyclerViews: a main menu, a sub menu that lists the
 * choices of the focused main item, and a focus-star list. showStatus decides which of the three
 * lists are visible. Making the layout visible loads the main items from the SdkPlayer's play
 * controller. On first use it also builds the adapters and listeners, and after layout it moves
 * focus to the first main item. Descendant focusability on the two menus records which one is
 * active, so dispatchKeyEvent can route D-pad keys to it. Confirming a sub item passes the choice
 * to the play controller and hides the layout.
 */
package com.welrirel.launcher3.one.sdk.core.widget.layout.option;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.divider.LinearLayoutColorDivider;
import com.zentaria.lib.widget.iface.OnItemHolderFocusListener;
import com.zentaria.lib.widget.iface.OnItemHolderKeyListener;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.MultiBaseActivity;
import com.welrirel.launcher3.one.sdk.SdkPlayer;
import com.welrirel.launcher3.one.sdk.core.widget.layout.option.adapter.OptionMainAdapter;
import com.welrirel.launcher3.one.sdk.core.widget.layout.option.adapter.OptionSubAdapter;
import com.welrirel.launcher3.one.sdk.core.widget.layout.option.holder.OptionMainHolder;
import com.welrirel.launcher3.one.sdk.core.widget.layout.option.holder.OptionSubHolder;
import com.welrirel.launcher3.one.sdk.core.widget.layout.option.item.OptionMainMenuItem;
import com.welrirel.launcher3.one.sdk.core.widget.layout.option.item.OptionSubMenuItem;
import com.welrirel.platform.impl.app.HisiAppImpl;

import java.util.List;

public class OptionMenuLayout extends RelativeLayout {
    /**
     * Status codes kept in currentStatus and handled by showStatus. They evaluate to 1000, 2000
     * and 3000, and the code only needs them to differ from one another.
     */
    public static final int STATUS_SHOW_OPTION_MENU = 0x001 * 1000;
    public static final int STATUS_SHOW_FOCUS_STAR = 0x002 * 1000;
    public static final int STATUS_SHOW_CLOSE_ALL = 0x003 * 1000;

    /**
     * All three are looked up in the three-argument constructor, which every constructor reaches,
     * so every other method can use them without a null check.
     */
    private FxcRecyclerView mainMenu, subMenu, focusStarMenu;
    private OptionMainAdapter optionMainAdapter;
    /**
     * Fetched again from the play controller each time the layout becomes visible, and handed to
     * the existing adapter on later shows.
     */
    private List<OptionMainMenuItem> optionMainMenuItems;
    /**
     * Created the first time a main item with sub items gains focus, then reused with new data for
     * each later main item; its listeners are installed only once.
     */
    private OptionSubAdapter optionSubAdapter;
    /**
     * Only the MultiBaseActivity constructor sets this field. The adapters, dividers and settings
     * intents created while showing the layout all use it.
     */
    private MultiBaseActivity multiBaseActivity;
    private SdkPlayer sdkPlayer;

    /**
     * Last value passed to showStatus, returned by getCurrentStatus.
     */
    private int currentStatus;

    public OptionMenuLayout(Context context) {
        this(context, null);
    }

    /**
     * Chains to the three-argument constructor first, so the child lists already exist before the
     * activity and player are stored. Turning off child and padding clipping lets child views draw
     * outside their own bounds and outside this layout's padding.
     */
    public OptionMenuLayout(MultiBaseActivity context, SdkPlayer sdkPlayer) {
        this(context, (AttributeSet) null);
        this.multiBaseActivity = context;
        this.sdkPlayer = sdkPlayer;
        setClipChildren(false);
        setClipToPadding(false);
    }

    public OptionMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the menu layout into this view itself, then finds the three lists by id.
     */
    public OptionMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.media_layout_option_menu, this);
        mainMenu = (FxcRecyclerView) this.findViewById(R.id.fxc_player_option_main_menu);
        subMenu = (FxcRecyclerView) this.findViewById(R.id.fxc_player_option_sub_menu);
        focusStarMenu = (FxcRecyclerView) this.findViewById(R.id.fxc_player_focus_star_menu);
    }

    /**
     * Getter function for sdkPlayer.
     *
     * @return The value of sdkPlayer
     */
    public SdkPlayer getSdkPlayer() {
        return sdkPlayer;
    }

    /**
     * Setter function for sdkPlayer.
     *
     * @param sdkPlayer The value to be set for sdkPlayer
     */
    public void setSdkPlayer(SdkPlayer sdkPlayer) {
        this.sdkPlayer = sdkPlayer;
    }

    /**
     * Only key-down events for the D-pad and confirm keys are redirected; key-up and all other
     * keys use the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            LogUtil.v("event.getKeyCode()=" + event.getKeyCode() + ",event.getAction()=" + event.getAction()
                    + ",mainMenu.getDescendantFocusability()=" + mainMenu.getDescendantFocusability());

            // Each redirected key goes to exactly one list, checked in this order: the focus-star
            // list while it is visible, then the main menu while it lets descendants take focus,
            // and otherwise the sub menu. Moving right into a sub menu sets the main menu to
            // FOCUS_BLOCK_DESCENDANTS, which is how later keys end up in the sub menu.
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    if (focusStarMenu.getVisibility() == View.VISIBLE) {
                        //如果星标显示,则星标dispatchKeyEvent
                        LogUtil.v("event.getKeyCode()=" + event.getKeyCode());
                        return focusStarMenu.dispatchKeyEvent(event);
                    } else if (mainMenu.getDescendantFocusability() == ViewGroup.FOCUS_AFTER_DESCENDANTS) {
                        //如果主菜单获得焦点,则主菜单dispatchKeyEvent
                        LogUtil.v("event.getKeyCode()=" + event.getKeyCode());
                        return mainMenu.dispatchKeyEvent(event);
                    } else {
                        //否则子目录来dispatchKeyEvent
                        LogUtil.v("event.getKeyCode()=" + event.getKeyCode());
                        return subMenu.dispatchKeyEvent(event);
                    }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Showing the layout reloads the menu data, and hiding it collapses all three lists. This
     * method reads sdkPlayer, so a player must be set before the layout is made visible.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        LogUtil.v("setVisibility=" + visibility);
        if (visibility == View.VISIBLE) {
            // Resets to the main-menu view, with the sub menu and focus-star list hidden, whatever
            // state the previous show left behind.
            showStatus(STATUS_SHOW_OPTION_MENU);
            optionMainMenuItems = sdkPlayer.getPlayController().getOptionMainMenuItemList();
            LogUtil.v("optionMainMenuItems.size()=" + optionMainMenuItems.size());

            // The first show builds the main adapter, a vertical snapping layout manager and a
            // divider, then installs the focus and key listeners. Later shows only replace the
            // data.
            if (optionMainAdapter == null) {
                optionMainAdapter = new OptionMainAdapter(multiBaseActivity, mainMenu, optionMainMenuItems);
                SnappyLinearLayoutManager layoutManager = new SnappyLinearLayoutManager(multiBaseActivity, LinearLayoutManager.VERTICAL, false);
                LinearLayoutColorDivider divider = new LinearLayoutColorDivider(multiBaseActivity, R.color.media_option_main_divider, 2, LinearLayoutManager.VERTICAL);
                mainMenu.addItemDecoration(divider);
                mainMenu.setLayoutManager(layoutManager);
                mainMenu.setAdapter(optionMainAdapter);
                // Keeps the sub menu in step with whichever main item has focus: it shows that
                // item's sub items, or hides the sub menu when the item has none.
                optionMainAdapter.setItemHolderFocusListener(new OnItemHolderFocusListener<OptionMainHolder>() {
                    @Override
                    public void onFocus(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v,
                                        int position, boolean b, OptionMainHolder holder) {
                        if (b) {
                            // Marks the main menu as the active list, so dispatchKeyEvent sends
                            // keys to it.
                            mRecycler.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                            if (holder.itemData.getSubMenuItems() != null && holder.itemData.getSubMenuItems().size() > 0) {
                                if (optionSubAdapter == null) {
                                    optionSubAdapter = new OptionSubAdapter(multiBaseActivity, subMenu, holder.itemData.getSubMenuItems());
                                    SnappyLinearLayoutManager layoutManager1 = new SnappyLinearLayoutManager(multiBaseActivity, LinearLayoutManager.VERTICAL, false);
                                    subMenu.setLayoutManager(layoutManager1);
                                    LinearLayoutColorDivider divider = new LinearLayoutColorDivider(multiBaseActivity, R.color.media_option_sub_divider, 2, LinearLayoutManager.VERTICAL);
                                    subMenu.addItemDecoration(divider);
                                    subMenu.setAdapter(optionSubAdapter);
                                } else {
                                    // The sub adapter and its listeners are shared by all main
                                    // items, so only its data changes here.
                                    optionSubAdapter.setData(holder.itemData.getSubMenuItems());
                                    optionSubAdapter.notifyDataSetChanged();
                                }
                                // With FOCUS_BEFORE_DESCENDANTS the sub menu container takes focus
                                // itself when entered, so its focus listener below can move focus
                                // on to the selected item.
                                subMenu.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

                                // Installed only once. It reads the adapter's current list each
                                // time it runs, so it still works after later setData calls.
                                if (subMenu.getOnFocusChangeListener() == null) {
                                    subMenu.setOnFocusChangeListener(new OnFocusChangeListener() {
                                        @Override
                                        public void onFocusChange(View view, boolean b) {
                                            if (b) {
                                                List<OptionSubMenuItem> list = ((FxcBaseAdapter) subMenu.getAdapter()).getDataList();
                                                String selectedCaption = "";
                                                int position = 0;
                                                // Scans every item and keeps the last one marked
                                                // selected. If no item is selected, position stays 0
                                                // and focus goes to the first item. For example,
                                                // with items [off, on (selected), off], position
                                                // becomes 1.
                                                for (int i = 0; i < list.size(); i++) {
                                                    if (list.get(i).isSelected()) {
                                                        position = i;
                                                        selectedCaption = list.get(i).getCaption();
                                                    }
                                                }
                                                LogUtil.v("index=" + position + ",caption=" + selectedCaption);
                                                // The container switches to FOCUS_AFTER_DESCENDANTS
                                                // before the child asks for focus, so the container
                                                // no longer claims focus for itself.
                                                subMenu.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                                                // Returns null for an item that is not currently
                                                // laid out, and in that case focus stays on the
                                                // container.
                                                View v = subMenu.getLayoutManager().findViewByPosition(position);
                                                if (v != null) {
                                                    // Calls the item's own focus listener with true
                                                    // directly, as well as requesting focus for it.
                                                    v.getOnFocusChangeListener().onFocusChange(v, true);
                                                    v.requestFocusFromTouch();
                                                    v.invalidate();
                                                }
                                            }
                                        }
                                    });
                                }

                                // Key listener for sub items, installed only once per adapter.
                                if (optionSubAdapter.getItemHolderKeyListener() == null) {
                                    optionSubAdapter.setItemHolderKeyListener(new OnItemHolderKeyListener<OptionSubHolder>() {
                                        @Override
                                        public boolean onKey(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v,
                                                             int keyCode, KeyEvent event, int position, OptionSubHolder holder) {
                                            LogUtil.v("keyCode=" + keyCode);
                                            switch (event.getKeyCode()) {
                                                // Left returns to the main menu. The sub menu goes
                                                // back to FOCUS_BEFORE_DESCENDANTS so the next entry
                                                // lands on the selected item again. Focusing the
                                                // main menu runs its container focus listener, which
                                                // sets FOCUS_AFTER_DESCENDANTS so dispatchKeyEvent
                                                // routes keys to the main menu.
                                                case KeyEvent.KEYCODE_DPAD_LEFT:
                                                    LogUtil.v("keyCode=" + keyCode + ",mainMenu.getCurrentFocusPosition()=" + mainMenu.getCurrentFocusPosition());
                                                    subMenu.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                                                    mainMenu.requestFocusFromTouch();
                                                    return true;
                                                // Confirm applies the choice, and processSubMenuItem
                                                // then hides the whole layout.
                                                case KeyEvent.KEYCODE_DPAD_CENTER:
                                                case KeyEvent.KEYCODE_ENTER:
                                                    processSubMenuItem(holder, position);
                                                    return true;
                                                // Up on the first item and down on the last are
                                                // consumed, so focus cannot leave the list. For
                                                // example, with 5 items, down at position 4 is
                                                // swallowed because 4 >= 5 - 1.
                                                case KeyEvent.KEYCODE_DPAD_UP:
                                                    LogUtil.v("keyCode=" + keyCode);
                                                    if (position == 0) {
                                                        LogUtil.v("keyCode=" + keyCode);
                                                        return true;
                                                    }
                                                    LogUtil.v("keyCode=" + keyCode);
                                                    break;
                                                case KeyEvent.KEYCODE_DPAD_DOWN:
                                                    LogUtil.v("keyCode=" + keyCode);
                                                    if (position >= adapter.getItemCount() - 1) {
                                                        LogUtil.v("keyCode=" + keyCode);
                                                        return true;
                                                    }
                                                    LogUtil.v("keyCode=" + keyCode);
                                                    break;
                                            }
                                            // Returning false leaves up and down inside the list,
                                            // and any other key, to normal focus handling.
                                            return false;
                                        }
                                    });
                                }

                                subMenu.setVisibility(VISIBLE);
                            } else {
                                subMenu.setVisibility(GONE);
                            }
                        }
                    }
                });

                // Key listener for main items, installed only with the first adapter.
                if (optionMainAdapter.getItemHolderKeyListener() == null) {
                    optionMainAdapter.setItemHolderKeyListener(new OnItemHolderKeyListener<OptionMainHolder>() {
                        @Override
                        public boolean onKey(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v,
                                             int keyCode, KeyEvent event, int position, OptionMainHolder holder) {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                LogUtil.v("keyCode=" + keyCode);
                                switch (keyCode) {
                                    case KeyEvent.KEYCODE_DPAD_UP:
                                    case KeyEvent.KEYCODE_DPAD_DOWN:
                                        // Up or down is consumed when the focus search finds no
                                        // view, or finds a view that is not a direct child of this
                                        // list (indexOfChild gives -1). This keeps focus inside
                                        // the main menu at both ends.
                                        View nextFocus = mRecycler.focusSearch(v, keyCode == KeyEvent.KEYCODE_DPAD_UP ?
                                                View.FOCUS_UP : View.FOCUS_DOWN);
                                        if (nextFocus == null) {
                                            LogUtil.v("keyCode=" + keyCode);
                                            return true;
                                        } else {
                                            LogUtil.v("mRecycler.indexOfChild(nextView)=" + mRecycler.indexOfChild(nextFocus));
                                            if (mRecycler.indexOfChild(nextFocus) < 0) {
                                                LogUtil.v("keyCode=" + keyCode);
                                                return true;
                                            }
                                        }
                                        break;
                                    // Left is always consumed, because nothing lies to the left of
                                    // the main menu.
                                    case KeyEvent.KEYCODE_DPAD_LEFT:
                                        return true;
                                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                                    case KeyEvent.KEYCODE_DPAD_CENTER:
                                    case KeyEvent.KEYCODE_ENTER:
                                        // An item whose caption equals the not-supported message
                                        // just closes the menu.
                                        if (!TextUtils.isEmpty(holder.itemData.getCaption()) &&
                                                holder.itemData.getCaption().equals(v.getContext().getResources().getString(R.string.om_item_not_support_msg))) {
                                            setVisibility(GONE);
                                            return true;
                                        }
                                        LogUtil.v("keyCode=" + keyCode);

                                        if (subMenu == null) {
                                            LogUtil.v("subMenu == null");
                                        }
                                        if (holder.itemData.getSubMenuItems() == null) {
                                            LogUtil.v("holder.itemData.getSubMenuItems() == null");
                                        } else {
                                            LogUtil.v("holder.itemData.getSubMenuItems().size()=" + holder.itemData.getSubMenuItems().size());
                                        }

                                        // A main item with sub items opens the sub menu. Focusing
                                        // the sub menu container runs its focus listener, and
                                        // blocking the main menu's descendants makes
                                        // dispatchKeyEvent route later keys to the sub menu.
                                        if (subMenu != null && holder.itemData.getSubMenuItems() != null
                                                && holder.itemData.getSubMenuItems().size() > 0) {
                                            LogUtil.v("keyCode=" + keyCode);
                                            subMenu.requestFocusFromTouch();
                                            mainMenu.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                                            return true;
                                        }

                                        // Items without sub items act directly, chosen by the
                                        // string resource id of the main item.
                                        switch (holder.itemData.getOptionMainItem().strID) {
                                            case R.string.om_item_collection:
                                                boolean isCollected = sdkPlayer.getPlayController().isCollected();
                                                LogUtil.v("sdkPlayer.getPlayController().isCollected()=" + isCollected);
                                                // The value returned by toggledCollected, not the
                                                // earlier isCollected read, decides the icon and
                                                // caption shown.
                                                isCollected = sdkPlayer.getPlayController().toggledCollected();
                                                if (isCollected) {
                                                    holder.updateCollection(isCollected);
                                                    holder.updateCaption(v.getContext().getResources().getString(R.string.btn_collected));
                                                } else {
                                                    holder.updateCollection(isCollected);
                                                    holder.updateCaption(v.getContext().getResources().getString(R.string.btn_nocollection));
                                                }
                                                break;
                                            case R.string.om_item_settings:
                                                // Settings first tries this intent. If
                                                // startActivityTryCatch reports failure, it falls
                                                // back to the launcher for the manufacturer checked
                                                // here, or otherwise to a second intent with
                                                // Category set to 0. In every branch the menu stays
                                                // visible.
                                                Intent it = new Intent("com.welrirel.fxc.intent.action.START_SETTINGS");
                                                it.putExtra("defaultPage", "home");
                                                if (!multiBaseActivity.startActivityTryCatch(it)) {
                                                    if (FxcDefine.getInstance(multiBaseActivity).getManufacturer() == FxcDefine.Manufacturer.serd) {
                                                        HisiAppImpl hisiAppImp = new HisiAppImpl();
                                                        hisiAppImp.launchSettings(multiBaseActivity, "HOME_SETTING");
                                                    } else {
                                                        Intent it1 = new Intent("com.zentaria.intent.action.FxcSettings");
                                                        it1.putExtra("Category", 0);
                                                        multiBaseActivity.startActivityTryCatch(it1);
                                                    }
                                                }
                                                return true;
                                            case R.string.om_item_focus_star:
                                                // The play controller fills focusStarMenu, then
                                                // showStatus makes it the only visible list, so
                                                // dispatchKeyEvent sends keys to it from then on.
                                                sdkPlayer.getPlayController().showFocusStar(focusStarMenu);
                                                showStatus(STATUS_SHOW_FOCUS_STAR);
                                                break;
                                        }
                                        // Right and confirm are always consumed once they reach
                                        // this point, including ids that match no case.
                                        return true;
                                }
                            }
                            // Key-up events and keys not listed above fall through to the list's
                            // normal handling.
                            return false;
                        }
                    });
                }
            } else {
                // Later shows keep the listeners installed on the first show; those listeners read
                // the adapter data and view state when they run.
                optionMainAdapter.setData(optionMainMenuItems);
                optionMainAdapter.notifyDataSetChanged();
            }

            // After the next layout pass, the list scrolls to the first main item and gives it
            // focus; that focus also fills the sub menu through the item focus listener. The
            // listener removes itself, so this happens once for each layout pass it was added for.
            mainMenu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View v = mainMenu.getLayoutManager().findViewByPosition(0);
                    if (v != null) {
                        mainMenu.smoothScrollToPosition(0);
                        LogUtil.v("FOCUS_CURRENT_PREVIEW_ITEM,child !=null");
                        v.getOnFocusChangeListener().onFocusChange(v, true);
                        v.invalidate();
                        v.requestFocusFromTouch();
                    }
                    mainMenu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            // When the main menu container itself gains focus, for example from the sub menu's
            // left key, focus moves on to the item at the list's current focus position.
            // Descendant focus is restored first so the child can take it.
            if (mainMenu.getOnFocusChangeListener() == null) {
                mainMenu.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if (b) {
                            int position = mainMenu.getCurrentFocusPosition();
                            LogUtil.v("position=" + position);
                            mainMenu.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                            View v = mainMenu.getLayoutManager().findViewByPosition(position);
                            if (v != null) {
                                LogUtil.v("b=" + b);
                                v.getOnFocusChangeListener().onFocusChange(v, true);
                                v.requestFocusFromTouch();
                                v.invalidate();
                            }
                        }
                    }
                });
            }
        } else {
            // Hiding collapses all three lists; the adapters and listeners are kept for the next
            // show.
            showStatus(STATUS_SHOW_CLOSE_ALL);
        }
    }

    /**
     * Sends a confirmed sub item to the play controller, chosen by its main item id or its own
     * string id, together with its position in the sub list. For example, picking the third
     * picture mode calls setPictureMode(2). The layout is hidden afterwards, even when the id
     * matches no case.
     */
    private void processSubMenuItem(OptionSubHolder holder, int position) {
        // Language items are matched by their parent main item, so every sub item under it goes to
        // setLanguageType.
        if (holder.getItemData().getMainMenuItemID() == R.string.om_item_language) {
            sdkPlayer.getPlayController().setLanguageType(holder.itemData.getStringID(), position);
        } else {
            switch (holder.itemData.getStringID()) {
                case R.string.omi_720p:
                case R.string.omi_1080p:
                case R.string.omi_4k:
                case R.string.omi_high:
                case R.string.omi_standard:
                    // Clarity also passes the item's VIP flag along with its id and position.
                    sdkPlayer.getPlayController().setClarity(holder.itemData.getStringID(), position, holder.itemData.isVip());
                    break;
                case R.string.omi_dolby_on:
                case R.string.omi_dolby_off:
                    sdkPlayer.getPlayController().setDolbyAudioType(holder.itemData.getStringID(), position);
                    break;
                case R.string.omi_picture_dynamic:
                case R.string.omi_picture_standard:
                case R.string.omi_picture_movie:
                case R.string.omi_picture_game:
                case R.string.omi_picture_user:
                    sdkPlayer.getPlayController().setPictureMode(position);
                    break;
                case R.string.omi_sound_standard:
                case R.string.omi_sound_movie:
                case R.string.omi_sound_game:
                    sdkPlayer.getPlayController().setAudioModeIndex(position);
                    break;
                case R.string.omi_screen_full:
                case R.string.omi_screen_16_9:
                case R.string.omi_screen_4_3:
                case R.string.omi_screen_orignal:
                    sdkPlayer.getPlayController().setScreenRatio(position);
                    break;
                case R.string.omi_skip_on:
                case R.string.omi_skip_off:
                    sdkPlayer.getPlayController().setSkipHeader(position);
                    break;
                case R.string.omi_speedrate_1250:
                case R.string.omi_speedrate_1500:
                case R.string.omi_speedrate_1000:
                case R.string.omi_speedrate_2000:
                    sdkPlayer.getPlayController().setSpeedRate(position);
                    break;
            }
        }
        setVisibility(GONE);
    }

    /**
     * Stores the status and sets the visibility of the three lists: the first two statuses leave
     * exactly one list visible, and close-all hides all three. An unknown status is still stored
     * but changes no visibility.
     */
    public void showStatus(int status) {
        currentStatus = status;
        switch (status) {
            case STATUS_SHOW_FOCUS_STAR:
                mainMenu.setVisibility(View.GONE);
                subMenu.setVisibility(View.GONE);
                focusStarMenu.setVisibility(View.VISIBLE);
                break;
            case STATUS_SHOW_OPTION_MENU:
                mainMenu.setVisibility(View.VISIBLE);
                subMenu.setVisibility(View.GONE);
                focusStarMenu.setVisibility(View.GONE);
                break;
            case STATUS_SHOW_CLOSE_ALL:
                mainMenu.setVisibility(View.GONE);
                subMenu.setVisibility(View.GONE);
                focusStarMenu.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns the last status passed to showStatus, including one showStatus did not recognise.
     */
    public int getCurrentStatus() {
        return currentStatus;
    }
}
