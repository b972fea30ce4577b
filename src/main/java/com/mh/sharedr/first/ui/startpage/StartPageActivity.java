/*
 * Shows an intro built entirely in code: a ViewPager whose adapter creates one text page per PAGES
 * entry on demand and removes it once it is paged away. Only the last page gets the 立即体验 button.
 * That button records the first launch in PrefsCache, opens MainActivity and finishes this
 * activity, so back does not return to the intro.
 */
package com.mh.sharedr.first.ui.startpage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.first.MainActivity;

/**
 * 引导页, shown on the first launch only. The last page's button sets the first-launch flag and
 * opens MainActivity.
 */
public class StartPageActivity extends AppCompatActivity {

    /**
     * Each entry is one page, and \n splits it into a heading line and a subtitle. The array
     * length sets both the page count and which page gets the button.
     */
    private static final String[] PAGES = {"找医生\n权威医生在线咨询", "看日记\n真实案例记录分享", "选项目\n优质项目放心选择"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager viewPager = new ViewPager(this);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // instantiateItem returns the page view itself as the key, so an identity check is
                // enough.
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // ViewPager keeps only nearby pages, so a page may be created again later;
                // createPage builds a fresh view each time.
                View page = createPage(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The key is the page view, so it is removed from the container directly.
                container.removeView((View) object);
            }
        });
        // The pager is the whole content view; no layout resource is inflated.
        setContentView(viewPager);
    }

    private View createPage(int position) {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(Color.WHITE);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        // setTextSize(float) is in sp: 22 here and 18 on the button.
        textView.setTextSize(22);
        textView.setTextColor(Color.DKGRAY);
        textView.setText(PAGES[position]);
        page.addView(textView);
        // 最后一页：立即体验
        if (position == PAGES.length - 1) {
            TextView enterView = new TextView(this);
            enterView.setText("立即体验");
            enterView.setTextSize(18);
            enterView.setTextColor(Color.WHITE);
            enterView.setBackgroundColor(Color.rgb(255, 102, 136));
            // Padding and topMargin are raw pixels rather than dp, so the button's spacing changes
            // with screen density.
            enterView.setPadding(60, 20, 60, 20);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = 80;
            page.addView(enterView, params);
            enterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefsCache.getInstance().setFirst();
                    startActivity(new Intent(StartPageActivity.this, MainActivity.class));
                    // Finishing after startActivity takes the intro off the back stack.
                    finish();
                }
            });
        }
        return page;
    }
}
