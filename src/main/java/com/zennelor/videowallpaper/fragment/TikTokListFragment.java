/*
 * Shows a two-column grid of video wallpapers fetched page by page from a remote endpoint, with
 * pop-up menus for category, like status, orientation and ranking, a search box and an upload
 * entry. Each menu choice is saved in MMKV and pushed to the adapter, then autoRefresh is called,
 * whose onRefresh runs loadData(true). loadData reads every filter and the search term back from
 * MMKV on a worker thread, so MMKV is the channel between the controls and the request. Results
 * pile up in the public static videoList, and the public static loading flag marks a load in
 * progress. initView must run before initListener, since the latter uses refreshLayout and starts
 * the first load.
 */
package com.zennelor.videowallpaper.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelia.total.utils.ToastUtils;
import com.zennelor.videowallpaper.adapter.TikTokListAdapter;
import com.zennelor.videowallpaper.activity.LocalActivity;
import com.zennelor.videowallpaper.activity.TikTok2Activity;
import com.zennelor.videowallpaper.base.fragment.BaseFragment;
import com.zennelor.videowallpaper.bean.VideoWallpaperBean;
import com.zennelor.videowallpaper.net.ApiClient;
import com.zennelor.videowallpaper.util.UserSession;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import ads.core.sdk.manager.AdManager;
import com.tencent.mmkv.MMKV;
import com.zennelor.videowallpaper.R;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Apart from the views, its only state is the two static fields below; the page number and every
 * filter live in MMKV rather than in fields.
 */
public class TikTokListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private TikTokListAdapter adapter;
    /**
     * Static list holding all loaded items across pages; loadData(true) empties it, each
     * successful response appends to it, and the adapter is then handed the whole list again.
     * Being static, it outlives any single instance of this fragment.
     */
    public static List<VideoWallpaperBean> videoList = new ArrayList<>();
    private ImageView uploadButton;
    private RelativeLayout contentLayout;
    private Button orientationButton;
    private Button rankButton;
    private Button categoryButton;
    private Button likeButton;
    private EditText searchInput;
    private ImageView searchIcon;
    /**
     * Duration in milliseconds used by every slide, scale and fade in hideViews and showViews.
     */
    final int animationDuration = 200;
    private RefreshLayout refreshLayout;
    /**
     * Set true when a load starts and false when its response or error arrives; the worker thread
     * returns without a request if it already reads false.
     */
    public static boolean loading = false;
    private View emptyView;

    /**
     * Pushes each filter control just past its nearest edge by its own size plus the margin on
     * that side. For example, a 120 px wide orientation button with a 16 px left margin gets
     * translationX -136. Sizes are read at call time, so the views must already be laid out; a
     * width of 0 leaves only the margin as the offset.
     */
    private void hideViews() {
        RelativeLayout.LayoutParams orientationParams = (RelativeLayout.LayoutParams) orientationButton.getLayoutParams();
        int orientationHide = orientationButton.getWidth() + orientationParams.leftMargin;
        orientationButton.animate().translationX(-orientationHide).setInterpolator(new AccelerateInterpolator(3)).setDuration(animationDuration);
        RelativeLayout.LayoutParams rankParams = (RelativeLayout.LayoutParams) rankButton.getLayoutParams();
        int rankHide = rankButton.getWidth() + rankParams.rightMargin;
        rankButton.animate().translationX(rankHide).setInterpolator(new AccelerateInterpolator(3)).setDuration(animationDuration);
        RelativeLayout.LayoutParams categoryParams = (RelativeLayout.LayoutParams) categoryButton.getLayoutParams();
        int categoryHide = categoryButton.getHeight() + categoryParams.topMargin;
        categoryButton.animate().translationY(categoryHide).setInterpolator(new AccelerateInterpolator(3)).setDuration(animationDuration);
        RelativeLayout.LayoutParams likeParams = (RelativeLayout.LayoutParams) likeButton.getLayoutParams();
        int likeHide = likeButton.getHeight() + likeParams.topMargin;
        likeButton.animate().translationY(-likeHide).setInterpolator(new AccelerateInterpolator(3)).setDuration(animationDuration);
        // The upload button and search icon sit in a LinearLayout, so their params are cast to
        // LinearLayout.LayoutParams; a different parent would make this cast throw.
        LinearLayout.LayoutParams uploadParams = (LinearLayout.LayoutParams) uploadButton.getLayoutParams();
        int uploadHide = uploadButton.getWidth() + uploadParams.rightMargin;
        uploadButton.animate().translationX(-uploadHide).setInterpolator(new AccelerateInterpolator(3)).setDuration(animationDuration);
        LinearLayout.LayoutParams searchIconParams = (LinearLayout.LayoutParams) searchIcon.getLayoutParams();
        int searchIconHide = searchIcon.getWidth() + searchIconParams.leftMargin;
        searchIcon.animate().translationX(searchIconHide).setInterpolator(new AccelerateInterpolator(3)).setDuration(animationDuration);
        // The search field is not slid away; it shrinks to zero on both axes and fades out
        // instead.
        searchInput.animate().scaleX(0).setInterpolator(new AccelerateInterpolator(3)).setDuration(animationDuration);
        searchInput.animate().scaleY(0).setInterpolator(new AccelerateInterpolator(3)).setDuration(animationDuration);
        searchInput.animate().alpha(0).setInterpolator(new AccelerateInterpolator(3)).setDuration(animationDuration);
    }

    /**
     * Undoes hideViews by returning every translation to 0 and the search field to full scale and
     * opacity; the sliding controls decelerate into place.
     */
    private void showViews() {
        categoryButton.animate().translationY(0).setInterpolator(new DecelerateInterpolator(3)).setDuration(animationDuration);
        likeButton.animate().translationY(0).setInterpolator(new DecelerateInterpolator(3)).setDuration(animationDuration);
        orientationButton.animate().translationX(0).setInterpolator(new DecelerateInterpolator(3)).setDuration(animationDuration);
        rankButton.animate().translationX(0).setInterpolator(new DecelerateInterpolator(3)).setDuration(animationDuration);
        uploadButton.animate().translationX(0).setInterpolator(new DecelerateInterpolator(3)).setDuration(animationDuration);
        searchIcon.animate().translationX(0).setInterpolator(new DecelerateInterpolator(3)).setDuration(animationDuration);
        searchInput.animate().scaleX(1).setInterpolator(new AccelerateInterpolator(3)).setDuration(animationDuration);
        searchInput.animate().scaleY(1).setInterpolator(new AccelerateInterpolator(3)).setDuration(animationDuration);
        searchInput.animate().alpha(1).setInterpolator(new AccelerateInterpolator(3)).setDuration(animationDuration);
    }

    private void setupCategoryMenu() {
        // Menu entries come from a string array, so an entry's position in this array is the index
        // saved under main_category and sent as the category parameter.
        final String[] categories = getResources().getStringArray(R.array.array_home_category);
        final PopupMenu popupMenu = new PopupMenu(getContext(), categoryButton);
        Menu menu = popupMenu.getMenu();
        for (int i = 0; i < categories.length; i++) {
            menu.add(categories[i]);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                CharSequence title = menuItem.getTitle();
                String textStr = (String) title;
                // Maps the clicked title back to its index by text; if two entries shared a title,
                // the first one would be chosen.
                for (int i = 0; i < categories.length; i++) {
                    if (categories[i].equals(textStr)) {
                        MMKV.defaultMMKV().putInt("main_category", i);
                        adapter.setSelectedTab(i);
                        break;
                    }

                }
                categoryButton.setText(title);
                // autoRefresh triggers onRefresh, which calls loadData(true), so the list restarts
                // from page 1 under the new category.
                refreshLayout.autoRefresh();
                return false;
            }
        });
        categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.show();
            }
        });
        // Restores the last saved choice at setup; the index goes straight into the array, so it
        // must stay within the array's length.
        int index = MMKV.defaultMMKV().getInt("main_category", 0);
        adapter.setSelectedTab(index);
        categoryButton.setText(categories[index]);

    }

    private void setupLikeMenu() {
        final PopupMenu popupMenu = new PopupMenu(getContext(), likeButton);
        Menu menu = popupMenu.getMenu();
        // Resource ids in menu order; a title's position in this list is the value saved under
        // main_i_like and sent as i_like.
        final List<Integer> likeIds = new ArrayList<>();
        likeIds.add(R.string.all);
        likeIds.add(R.string.status_0_str);
        likeIds.add(R.string.status_1_str);
        for (int i = 0; i < likeIds.size(); i++) {
            menu.add(likeIds.get(i));
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                CharSequence title = menuItem.getTitle();
                String textStr = (String) title;
                // Every filter except "all" needs a logged-in user
                if (textStr.equals(getResources().getString(R.string.status_0_str)) || textStr.equals(getResources().getString(R.string.status_1_str))) {
                    // A logged-out user is sent to login and the method returns before anything is
                    // saved, so the button label and the next request keep the previous filter.
                    if (!UserSession.isLoggedIn()) {
                        UserSession.goToLogin(getContext());
                        return false;
                    }
                }
                // Finds the index by comparing the clicked title with each resolved string;
                // choosing the third entry, for example, stores 2.
                for (int i = 0; i < likeIds.size(); i++) {
                    if (getResources().getString(likeIds.get(i)).equals(textStr)) {
                        adapter.setSelectedFilter(i);
                        MMKV.defaultMMKV().putInt("main_i_like", i);
                        break;
                    }
                }
                likeButton.setText(title);
                refreshLayout.autoRefresh();
                return false;
            }
        });
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.show();
            }
        });
        // Restores the saved filter; menu.getItem needs an index from 0 to 2, matching the three
        // entries added above.
        int index = MMKV.defaultMMKV().getInt("main_i_like", 0);
        adapter.setSelectedFilter(index);
        likeButton.setText(menu.getItem(index).getTitle().toString());
    }

    private void setupRankMenu() {

        final PopupMenu popupMenu = new PopupMenu(getContext(), rankButton);
        Menu menu = popupMenu.getMenu();
        // Same pattern as the like menu: list position becomes the value stored under main_rank
        // and sent as rank, so picking the hot entry stores 1.
        final List<Integer> rankIds = new ArrayList<>();
        rankIds.add(R.string.all);
        rankIds.add(R.string.hot);
        rankIds.add(R.string.new_str);
        for (int i = 0; i < rankIds.size(); i++) {
            menu.add(rankIds.get(i));
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                CharSequence title = menuItem.getTitle();
                String textStr = (String) title;
                for (int i = 0; i < rankIds.size(); i++) {
                    if (getResources().getString(rankIds.get(i)).equals(textStr)) {
                        adapter.setSelectedSort(i);

                        MMKV.defaultMMKV().putInt("main_rank", i);
                        break;
                    }
                }
                rankButton.setText(title);
                refreshLayout.autoRefresh();
                return false;
            }
        });
        rankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupMenu.show();
            }
        });
        // Applies the stored rank to the adapter and the label before any refresh, defaulting to
        // the first entry.
        int index = MMKV.defaultMMKV().getInt("main_rank", 0);
        adapter.setSelectedSort(index);
        rankButton.setText(menu.getItem(index).getTitle().toString());
    }

    private void setupSearch() {
        // Refills the box with the last saved term, so the field shows what loadData will send.
        String search = MMKV.defaultMMKV().getString("main_search", "");
        if (!TextUtils.isEmpty(search)) {
            searchInput.setText(search);
        }

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change persists the current text, so the next request uses it even if the
                // icon is never tapped; clearing the field stores an empty string, which is sent
                // as the search parameter.
                MMKV.defaultMMKV().putString("main_search", s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus is cleared to end editing, then autoRefresh reloads from page 1 using the
                // saved term.
                searchInput.clearFocus();
                refreshLayout.autoRefresh();
            }
        });
    }

    private void setupOrientationMenu() {
        final PopupMenu popupMenu = new PopupMenu(getContext(), orientationButton);
        Menu menu = popupMenu.getMenu();
        // Position in this list is the value stored under main_v_p and sent as v_p: 0 for all, 1
        // for portrait, 2 for landscape.
        final List<Integer> orientationIds = new ArrayList<>();
        orientationIds.add(R.string.all);
        orientationIds.add(R.string.status_portrait);
        orientationIds.add(R.string.status_landscape);
        for (int i = 0; i < orientationIds.size(); i++) {
            menu.add(orientationIds.get(i));
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                CharSequence title = menuItem.getTitle();
                String textStr = (String) title;
                for (int i = 0; i < orientationIds.size(); i++) {
                    if (getResources().getString(orientationIds.get(i)).equals(textStr)) {
                        adapter.setSelectedGroup(i);
                        MMKV.defaultMMKV().putInt("main_v_p", i);
                        break;
                    }
                }
                orientationButton.setText(title);
                refreshLayout.autoRefresh();
                return false;
            }
        });
        orientationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupMenu.show();
            }
        });
        // Restores the saved orientation; the index must be 0 to 2 for menu.getItem.
        int index = MMKV.defaultMMKV().getInt("main_v_p", 0);
        adapter.setSelectedGroup(index);
        orientationButton.setText(menu.getItem(index).getTitle().toString());
    }

    private void setupUploadButton() {
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uploading needs a logged-in user; otherwise the login screen opens and nothing
                // else happens.
                if (!UserSession.isLoggedIn()) {
                    UserSession.goToLogin(getContext());
                } else {
                    // The upload agreement is shown until the user accepts it once
                    if (MMKV.defaultMMKV().getBoolean("is_fisrt_upoad", true)) {
                        // The app name is spliced into the agreement text wherever the product is
                        // named.
                        String appName = getString(R.string.app_name);
                        String policyText =
                                "为更好地方便您使用"+appName+"产品及作品管理相关服务，您应当阅读并遵守《“"+appName+"”使用协议》、《隐私政策》等相关协议、规则。 请您务必审慎阅读、充分理解各条款内容，特别是免除或者限制责任的条款，并选择接受或不接受。限制、免责条款可能以加粗等形式提示您注意。\n" +
                                        "\n" +
                                        "除非您已阅读并接受本协议所有条款，否则您无权享受相关服务。您的注册、登录、分享、传播相关内容等任何使用"+appName+"服务的相关行为即视为您已阅读并同意本协议的约束。\n" +
                                        "\n" +
                                        "如果您未满18周岁，请在法定监护人的陪同下或经过法定监护人同意后，再进行阅读、接受本协议以及进行相关操作，否则，请您不要接受本协议以及进行相关操作； 若您进行了接受本协议及进行相关操作，将视为您的任何操作均是在法定监护人的陪同下或经过法定监护人同意后进行的，会对您及您的法定监护人产生法律约束力。\n" +
                                        "\n" +
                                        "1、您在"+appName+"上传的自制内容（包括但不限于个人简介、文档、评论，封面、图片、照片、以类似摄制电影的方法创作的作品、录音录像制品， 音乐效果等文字、图像等）的行为即表示您有权且同意将前述自制内容在全世界范围内的信息网络传播权以及与前述使用方式相关的权利授权给本公司及其用户， 在全世界范围内使用、传播、复制、翻译、编辑、表演及展示，并提供给其他用户分享、收藏、下载、收听、收看或以其他方式获得或传播用户自制内容。您将前述内容上传后， 本公司有权按照前述约定在"+appName+"产品等本公司平台永久传播、分享或使用您的自制内容，除非双方另行有其他书面约定或您书面通知本公司。无论本 公司是否对具体用户收费或基于用户自制内容本公司是否有收益，除非双方另行有其他书面约定，本公司均无需向您支付任何费用。\n" +
                                        "\n" +
                                        "2、您保证：对于您上传至"+appName+"的用户自制内容，您是与自制内容相关的所授权权利的权利人或您已获得合法授权。 本公司使用相关内容不会侵犯任何他人的合法权益。若因为您上传的自制内容的著作权以及其他权利等任何问题侵害到本公司或他人权益的， 您应自行承担全部责任、赔偿本公司或他人的全部损失。\n" +
                                        "\n" +
                                        "3、您保证不利用"+appName+"从事以下行为，包括但不限于：\n" +
                                        "（1）发布、传送、传播、储存违反国家法律、危害国家安全统一、社会稳定、公序良俗、社会公德以及侮辱、诽谤、黄色、暴力的内容；\n" +
                                        "（2）发布、传送、传播、储存侵害他人名誉权、肖像权、知识产权、商业秘密等合法权利的内容；\n" +
                                        "（3）虚构事实、隐瞒真相以误导、欺骗他人；\n" +
                                        "（4）发表、传送、传播广告信息及垃圾信息；\n" +
                                        "（5）从事其他违反法律法规、政策及公序良俗、社会公德等的行为。\n" +
                                        "\n" +
                                        "4、 如果本公司发现或收到他人举报您有侵权/违法行为的，本公司有权不经通知随时对相关内容进行删除、屏蔽，并采取包括但不限于暂停、 终止您使用"+appName+"帐号，暂停、终止您使用部分或全部服务，追究法律责任等措施，您亦有权反通知本公司进行举证。\n" +
                                        "\n" +
                                        "5、 您注册"+appName+"帐号并使用服务即视为您已阅读并同意受本协议的约束。本公司有权在必要时修改本协议， 您可以通过"+appName+"随时查阅。本协议条款变更后，如果您继续使用服务，即视为您已接受修改后的协议。\n" +
                                        "\n" +
                                        "6、 本公司平台包括本公司及其关联公司所有、运营的产品和服务。该等平台包括但不限于接受本协议时本公司已有的产品、服务，也包括本公司未来的产品、服务。\n" +
                                        "\n" +
                                        "7、 本协议签订地为中华人民共和国示例省示例市示例县。\n" +
                                        "\n" +
                                        "8、 本协议的成立、生效、履行、解释及纠纷解决，适用中华人民共和国大陆地区法律（不包括冲突法）。若您和本之间发生任何纠纷或争议，首先应友好协商解决； 协商不成的，您同意将纠纷或争议提交本协议签订地有管辖权的人民法院管辖。\n" +
                                        "\n" +
                                        "本公司用户自制内容上传协议 " +
                                        "为更好地方便您使用"+appName+"产品及作品管理相关服务，您应当阅读并遵守《“"+appName+"”使用协议》、《本隐私政策》等相关协议、规则。 请您务必审慎阅读、充分理解各条款内容，特别是免除或者限制责任的条款，并选择接受或不接受。限制、免责条款可能以加粗等形式提示您注意。\n" +
                                        "除非您已阅读并接受本协议所有条款，否则您无权享受相关服务。您的注册、登录、分享、传播相关内容等任何使用"+appName+"服务的相关行为即视为您已阅读并同意本协议的约束。\n" +
                                        "如果您未满18周岁，请在法定监护人的陪同下或经过法定监护人同意后，再进行阅读、接受本协议以及进行相关操作，否则，请您不要接受本协议以及进行相关操作； 若您进行了 接受本协议及进行相关操作，将视为您的任何操作均是在法定监护人的陪同下或经过法定监护人同意后进行的，会对您及您的法定监护人产生法律约束力。\n" +
                                        "\n" +
                                        "1、您在"+appName+"上传的自制内容（包括但不限于个人简介、文档、评论，封面、图片、照片、以类似摄制电影的方法创作的作品、录音录像制品， 音乐效果等文字、图像等）的行为即表示您有权且同意将前述自制内容在全世界范围内的信息网络传播权以及与前述使用方式相关的权利授权给本公司及其用户， 在全世界范围内使用、传播、复制、翻译、编辑、表演及展示，并提供给其他用户分享、收藏、下载、收听、收看或以其他方式获得或传播用户自制内容。您将前述内容上传 后，本公司有权按照前述约定在"+appName+"产品等本公司平台永久传播、分享或使用您的自制内容，除非双方另行有其他书面约定或您书面通知本公司。无 论本公司是否对具体用户收费或基于用户自制内容本公司是否有收益，除非双方另行有其他书面约定，本公司均无需向您支付任何费用。\n" +
                                        "2、您保证：对于您上传至"+appName+"的用户自制内容，您是与自制内容相关的所授权权利的权利人或您已获得合法授权。本公司使用相关内容不会侵 犯任何他人的合法权益。若因为您上传的自制内容的著作权以及其他权利等任何问题侵害到本公司或他人权益的，您应自行承担全部责任、赔偿本公司或他人的全部损失。\n" +
                                        "3、您保证不利用"+appName+"从事以下行为，包括但不限于：\n" +
                                        "（1）发布、传送、传播、储存违反国家法律、危害国家安全统一、社会稳定、公序良俗、社会公德以及侮辱、诽谤、黄色、暴力的内容；\n" +
                                        "（2）发布、传送、传播、储存侵害他人名誉权、肖像权、知识产权、商业秘密等合法权利的内容；\n" +
                                        "（3）虚构事实、隐瞒真相以误导、欺骗他人；\n" +
                                        "（4）发表、传送、传播广告信息及垃圾信息；\n" +
                                        "（5）从事其他违反法律法规、政策及公序良俗、社会公德等的行为。\n" +
                                        "\n" +
                                        "4、 如果本公司发现或收到他人举报您有侵权/违法行为的，本公司有权不经通知随时对相关内容进行删除、屏蔽，并采取包括但不限于暂停、 终止您使用" +appName+"帐号，暂停、终止您使用部分或全部服务，追究法律责任等措施，您亦有权反通知本公司进行举证。" +
                                        "\n" +
                                        "5、 您注册"+appName+"帐号并使用服务即视为您已阅读并同意受本协议的约束。本公司有权在必要时修改本协议，您可以通过手机壁纸大全动态视 频随时查阅。本协议条款变更后，如果您继续使用服务，即视为您已接受修改后的协议。\n" +
                                        "6、 本公司平台包括本公司及其关联公司所有、运营的产品和服务。该等平台包括但不限于接受本协议时本公司已有的产品、服务，也包括本公司未来的产品、服务。\n" +
                                        "7、 本协议签订地为中华人民共和国示例省示例市示例县区。\n" +
                                        "8、 本协议的成立、生效、履行、解释及纠纷解决，适用中华人民共和国大陆地区法律（不包括冲突法）。若您和本之间发生任何纠纷或争议，首先应友好协商解决；协商不成的， 您同意将纠纷或争议提交本协议签订地有管辖权的人民法院管辖。\n" +

                                        "\n" +
                                        "示例软件工作室";

                        // The text goes into a TextView inflated from dialog_policy, and null is
                        // passed as the parent because the dialog attaches the view itself.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("用户自制内容上传协议");
                        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_policy, null);
                        ((TextView) contentView.findViewById(R.id.policy_text)).setText(policyText);
                        builder.setView(contentView);
                        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Accepting clears the flag, so later taps go straight to
                                // openUploadPage.
                                MMKV.defaultMMKV().putBoolean("is_fisrt_upoad", false);
                                openUploadPage();
                                dialogInterface.dismiss();
                            }
                        });
                        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Declining writes true, which keeps the dialog for the next tap;
                                // the upload screen is not opened.
                                MMKV.defaultMMKV().putBoolean("is_fisrt_upoad", true);
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                    } else {
                        openUploadPage();
                    }
                }
            }
        });
    }

    /**
     * Starts LocalActivity with the extra from set to upload.
     */
    private void openUploadPage() {
        Intent uploadIntent = new Intent(getContext(), LocalActivity.class);
        uploadIntent.putExtra("from", "upload");
        startActivity(uploadIntent);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tiktok_list;
    }

    @Override
    protected void initListener() {
        super.initListener();
        loadData(true);
        // Load-more is switched on here; an empty response with no search term switches it off
        // through finishLoadMoreWithNoMoreData.
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                // Slide the filter bar away while pulling down and bring it back once the refresh is done
                if (oldState == RefreshState.None && newState == RefreshState.PullDownToRefresh) {
                    hideViews();
                }

                // The step from RefreshFinish to None marks the end of the finish animation, when
                // the controls slide back in.
                if (oldState == RefreshState.RefreshFinish && newState == RefreshState.None) {
                    showViews();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.e("TikTokListFragment", "onLoadMore: onLoadMore");
                loadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.e("TikTokListFragment", "onLoadMore: onRefresh");
                loadData(true);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = (RefreshLayout) findViewById(R.id.swipe_refresh_layout);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        categoryButton = (Button) findViewById(R.id.category_button);
        orientationButton = (Button) findViewById(R.id.orientation_button);
        likeButton = (Button) findViewById(R.id.like_button);
        rankButton = (Button) findViewById(R.id.rank_button);
        searchIcon = (ImageView) findViewById(R.id.search_icon);
        uploadButton = (ImageView) findViewById(R.id.upload_button);
        emptyView = findViewById(R.id.empty_view);
        searchInput = (EditText) findViewById(R.id.search_input);
        // Items are laid out two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // Tapping an item opens TikTok2Activity at the tapped position; the lambda returns
        // Unit.INSTANCE because the adapter takes a Kotlin function returning Unit.
        adapter = new TikTokListAdapter(position -> {
            TikTok2Activity.startAtIndex(getContext(), position);
            return Unit.INSTANCE;
        });
        recyclerView.setAdapter(adapter);
        uploadButton.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The four menu setups run after the adapter exists, because each applies its saved filter
        // to it.
        setupCategoryMenu();
        setupLikeMenu();
        setupOrientationMenu();
        setupRankMenu();
        setupSearch();
        setupUploadButton();
    }

    @Override
    protected boolean isAutoLoad() {
        return true;
    }

    /**
     * Fetches one page of items. With clean true it first empties videoList and stores page 1, so
     * the request after a refresh starts from the beginning; with false it continues from the
     * stored page.
     */
    public void loadData(boolean clean) {

        if (clean) {
            videoList.clear();
            MMKV.defaultMMKV().putInt("page", 1);
        }
        loading = true;
        // Parameters are read from MMKV on a new thread; the success callbacks move their view
        // updates to the main thread through runOnUiThread or recyclerView.post.
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (!loading) {
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                // The stored page is advanced before the request goes out: after a refresh this
                // sends page 1 and stores 2, and the next load-more sends 2 and stores 3. A failed
                // request leaves the counter advanced as well.
                int page = MMKV.defaultMMKV().getInt("page", 1);
                MMKV.defaultMMKV().putInt("page", page + 1);
                Log.e("TikTokListFragment", "run:page " + page);
                String search = MMKV.defaultMMKV().getString("main_search", "");
                map.put("page", page + "");
                // Each filter is sent as the index chosen in its menu, defaulting to 0 for the
                // first entry when nothing has been saved.
                map.put("category", MMKV.defaultMMKV().getInt("main_category", 0) + "");
                map.put("i_like", MMKV.defaultMMKV().getInt("main_i_like", 0) + "");
                map.put("v_p", MMKV.defaultMMKV().getInt("main_v_p", 0) + "");
                map.put("username", MMKV.defaultMMKV().getString("username", ""));
                map.put("rank", MMKV.defaultMMKV().getInt("main_rank", 0) + "");
                map.put("search", search);
                // openALY is sent as 1 or 0 depending on the ad manager's switch of that name.
                map.put("openALY",AdManager.companion.isSwitchOn("openALY") ? "1" : "0");
                ApiClient.getInstance().post("https://api.example/app/videowallpaper/v6/video/index.php", map, new ApiClient.ResponseListener() {
                    @Override
                    public void onResponse(JSONObject response,String status, boolean success,String data) {
                        Log.e("TikTokListFragment", "onResponse: " + response);
                        loading = false;
                        // Empty data is treated as the end of results. With no search term,
                        // load-more is switched off; with a term, a message naming it is shown. In
                        // both cases the refresh and load-more indicators stop and the content is
                        // shown.
                        if (TextUtils.isEmpty(data)) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (TextUtils.isEmpty(search)) {
                                        ToastUtils.show(R.string.data_is_empty);
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        ToastUtils.show(String.format(getString(R.string.search_null), search));
                                    }
                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadMore(false);
                                    contentLayout.setVisibility(View.VISIBLE);
                                }
                            });

                            return;
                        }
                        // Parsed items are appended to the shared list, and the adapter then
                        // receives the whole list rather than only the new page.
                        List<VideoWallpaperBean> array = VideoWallpaperBean.arrayVideoWallpaperBeanFromData(data);
                        videoList.addAll(array);
                        // recyclerView.post runs the view updates on the main thread;
                        // finishLoadMore(true) reports success, so further pages can still be
                        // requested.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.setItems(videoList);
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore(true);
                                contentLayout.setVisibility(View.VISIBLE);
                            }
                        });
                    }


                }, new ApiClient.ErrorListener() {
                    @Override
                    public void onError(int errorCode) {
                        // On error the loading flag is cleared and both indicators are stopped,
                        // with no items added.
                        loading = false;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore(false);
                        contentLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        }).start();


    }
}
