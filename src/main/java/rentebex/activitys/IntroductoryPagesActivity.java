/*
 * Shows three randomly chosen guide pages, out of fifteen layouts for the current orientation, in
 * a ViewPager with one dot per page. A button appears on the last page. Tapping it stores a
 * "showed" flag, closes the guide and starts the activity class named by the KENG_ACTIVITY
 * metadata key. onCreate must bind the ViewPager before initViews fills it, and initViews must run
 * before initDots, which sizes the dot array from the inflated pages.
 */
package rentebex.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import rentebex.baseframe.kengsdk.R;
import rentebex.utils.SharedObject;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**
 * 引导页面(对游戏进行介绍)
 */
public class IntroductoryPagesActivity extends KengBaseActivity implements
        OnPageChangeListener {
    /**
     * Comes from whichever of the two guide layouts onCreate loaded, so it is null until onCreate
     * has chosen the orientation.
     */
    private ViewPager vp;
    private ViewPagerAdapter vpAdapter;
    private List<View> views;

    /**
     * One ImageView per page, taken in order from the children of the ll layout; the disabled dot
     * marks the page on screen.
     */
    private ImageView[] dots;
    /**
     * Index of the page whose dot is currently disabled; setCurrentDot compares against it to skip
     * repeated selections.
     */
    private int currentIndex;

    private ImageView nextgame;
    /**
     * Sets the content view and ViewPager first, then builds pages, dots and the start button; a
     * reorder would make initViews or initDots dereference null fields.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        ZLog.log("引导页面");
        //判断载入的 显示页面
        if(Utils.getIsLandScape()) {
            ZLog.log("横版引导页");
            setContentView(R.layout.keng_guide);
            vp = (ViewPager) findViewById(R.id.keng_viewpager_h);
        }
        else{
            ZLog.log("竖版引导页");
            setContentView(R.layout.keng_guide_v);
            vp = (ViewPager) findViewById(R.id.keng_viewpager_v);
        }

        ZLog.log("输出当前的vp容器："+vp);
        // initViews fills views, and initDots reads views.size(), so this order cannot be swapped.
        initViews();
        initDots();
        hideBottomUIMenu();

        // The button's starting visibility comes from the layout; afterwards only setCurrentDot
        // changes it, and only when the selected page changes.
        nextgame = (ImageView) findViewById(R.id.iv_start);
        nextgame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //把游戏自介绍页面 更新 不会再显示。
                SharedObject.updateKey("k_show_introductorypages", "showed");
                IntroductoryPagesActivity.this.finish();
                runActivity(Utils.getMetaDataKey("KENG_ACTIVITY"));

            }
        });
    }
    /**
     * Resolves the class by name through reflection and starts it from the shared Utils context
     * rather than from this activity. A ClassNotFoundException is printed and not rethrown, so the
     * Intent is still built, with clazz left null, as it also is for an empty name.
     */
    public static void runActivity (String className){

        Class<?> clazz = null;
        try{
            if(!className.equals("") ) {
                clazz = Class.forName(className);
                ZLog.log("输出当前游戏主活动入口" + clazz);
            }
        }
        catch (ClassNotFoundException e){
            e.printStackTrace();
        }
        Intent intent = new Intent(Utils.getContext(), clazz);

        // FLAG_ACTIVITY_CLEAR_TOP: if the target activity is already in the task, the activities
        // above it are closed and it comes to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Utils.getContext().startActivity(intent);
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this);

        views = new ArrayList<View>();
        //1加到15的随机数，随机三张图片
        Random ran = new Random();
        // The set drops repeats, so the loop keeps drawing from 1 to 15 until three distinct
        // values exist; draws 4, 9, 4, 12 end as {4, 9, 12}.
        Set<Integer> hs = new HashSet<Integer>();
        do {
            hs.add(ran.nextInt(15)+1);
        } while(hs.size() != 3);

        // Pages follow the set's iteration order, not the order the numbers were drawn.
        Iterator<Integer> it=hs.iterator();
        int page1 = it.next();
        int page2 = it.next();
        int page3 = it.next();
        ZLog.log("输出1:"+page1);
        ZLog.log("输出2:"+page2);
        ZLog.log("输出3:"+page3);


        // Each page is inflated without a parent; the adapter receives exactly three views, which
        // setCurrentDot's hard-coded last index relies on.
        views.add(inflater.inflate(getLayout(page1), null));
        views.add(inflater.inflate(getLayout(page2), null));
        views.add(inflater.inflate(getLayout(page3), null));

        ZLog.log("IntroductoryPagesActivity 输出当前适配图0："+views);
        vpAdapter = new ViewPagerAdapter(views, this);
        vp.setAdapter(vpAdapter);
        // Page changes reach onPageSelected, which moves the dot and toggles the start button.
        vp.setOnPageChangeListener(this);
    }

    /**
     * 根据序号(1-15)和横竖屏取得引导页布局
     * @param num 序号
     * @return 布局id
     */
    private int getLayout(int num) {
        // A num outside 1 to 15 matches no case, and the method returns this initial 1 instead of
        // a layout id.
        int page = 1;
        if (!Utils.getIsLandScape()) {
            switch (num) {
                case 1:
                    page = R.layout.what_new_one;
                    break;
                case 2:
                    page = R.layout.what_new_two;
                    break;
                case 3:
                    page = R.layout.what_new_three;
                    break;
                case 4:
                    page = R.layout.what_new_four;
                    break;
                case 5:
                    page = R.layout.what_new_five;
                    break;
                case 6:
                    page = R.layout.what_new_six;
                    break;
                case 7:
                    page = R.layout.what_new_seven;
                    break;
                case 8:
                    page = R.layout.what_new_eight;
                    break;
                case 9:
                    page = R.layout.what_new_nine;
                    break;
                case 10:
                    page = R.layout.what_new_ten;
                    break;
                case 11:
                    page = R.layout.what_new_eleven;
                    break;
                case 12:
                    page = R.layout.what_new_twelve;
                    break;
                case 13:
                    page = R.layout.what_new_thirteen;
                    break;
                case 14:
                    page = R.layout.what_new_fourteen;
                    break;
                case 15:
                    page = R.layout.what_new_fifteen;
                    break;
            }
        }
        else{
            // Landscape uses the l_-prefixed layouts with the same numbering as the portrait set.
            switch (num) {
                case 1:
                    page = R.layout.l_what_new_one;
                    break;
                case 2:
                    page = R.layout.l_what_new_two;
                    break;
                case 3:
                    page = R.layout.l_what_new_three;
                    break;
                case 4:
                    page = R.layout.l_what_new_four;
                    break;
                case 5:
                    page = R.layout.l_what_new_five;
                    break;
                case 6:
                    page = R.layout.l_what_new_six;
                    break;
                case 7:
                    page = R.layout.l_what_new_seven;
                    break;
                case 8:
                    page = R.layout.l_what_new_eight;
                    break;
                case 9:
                    page = R.layout.l_what_new_nine;
                    break;
                case 10:
                    page = R.layout.l_what_new_ten;
                    break;
                case 11:
                    page = R.layout.l_what_new_eleven;
                    break;
                case 12:
                    page = R.layout.l_what_new_twelve;
                    break;
                case 13:
                    page = R.layout.l_what_new_thirteen;
                    break;
                case 14:
                    page = R.layout.l_what_new_fourteen;
                    break;
                case 15:
                    page = R.layout.l_what_new_fifteen;
                    break;
            }
        }

        return page;
    }
    /**
     *
     * @param min   最小
     * @param max   最大
     * @return  整数
     */
    private int getRandom(int min, int max){

        return 0;
    }

    /**
     * 初始化底部小点
     */
    private void initDots() {
        // The ll layout must hold at least as many ImageView children as there are pages; child i
        // becomes the dot for page i.
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);

        dots = new ImageView[views.size()];

        // 循环去获取底部图片圆点
        for (int i = 0; i < views.size(); i++) {
            dots[i] = (ImageView) ll.getChildAt(i);
            dots[i].setEnabled(true);
        }

        // Starts on page 0, so only the first dot is disabled.
        currentIndex = 0;
        dots[currentIndex].setEnabled(false);
    }

    /**
     * 当前的page
     * @param position 图片页
     */
    private void setCurrentDot(int position) {
        // Ignores positions outside the page list and reselection of the current page, so dot
        // states are never swapped twice.
        if (position < 0 || position > views.size() - 1
                || currentIndex == position) {
            return;
        }

        dots[position].setEnabled(false);
        dots[currentIndex].setEnabled(true);

        currentIndex = position;
        //最后一页显示进入游戏按钮
        if(position == 2){
            nextgame.setVisibility(View.VISIBLE);
        }
        else{
            nextgame.setVisibility(View.GONE);
        }
    }


    public void onPageScrollStateChanged(int state) {}

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    /**
     * The only page callback that does work; the other two are required by the interface and left
     * empty.
     */
    public void onPageSelected(int position) {
        setCurrentDot(position);
    }
}
