// Stand-in for NavigationTabBar (devlight.io.library.ntb), which no package registry reachable
// here serves: only the members the app calls, written from the callers. A bottom bar of equal
// tabs (icon, title, badge) tied to a ViewPager, drawn simply on a Canvas.
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class NavigationTabBar extends View implements ViewPager.OnPageChangeListener {

    /** Called when a tab starts to be selected and once it is selected. */
    public interface OnTabBarSelectedIndexListener {
        void onStartTabSelected(Model model, int index);

        void onEndTabSelected(Model model, int index);
    }

    /** One tab: icon, icon when selected, title, active colour and an optional badge. */
    public static class Model {
        private final Drawable icon;
        private final Drawable selectedIcon;
        private final int color;
        private final String title;
        private String badgeTitle = "";
        private boolean badgeShown;
        private View owner;

        private Model(Builder builder) {
            icon = builder.icon;
            selectedIcon = builder.selectedIcon != null ? builder.selectedIcon : builder.icon;
            color = builder.color;
            title = builder.title;
        }

        public void setBadgeTitle(String badgeTitle) {
            this.badgeTitle = badgeTitle;
            if (owner != null) owner.invalidate();
        }

        public void showBadge() {
            badgeShown = true;
            if (owner != null) owner.invalidate();
        }

        public void hideBadge() {
            badgeShown = false;
            if (owner != null) owner.invalidate();
        }

        public static class Builder {
            private final Drawable icon;
            private final int color;
            private Drawable selectedIcon;
            private String title = "";

            public Builder(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public Builder selectedIcon(Drawable selectedIcon) {
                this.selectedIcon = selectedIcon;
                return this;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private List<Model> models = new ArrayList<>();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private OnTabBarSelectedIndexListener onTabBarSelectedIndexListener;
    private int index = -1;
    private int lastPage = -1;
    private int bgColor = Color.WHITE;

    public NavigationTabBar(Context context) {
        this(context, null);
    }

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public List<Model> getModels() {
        return models;
    }

    public void setModels(List<Model> models) {
        this.models = models;
        for (Model model : models) model.owner = this;
        if (index >= models.size()) index = -1;
        invalidate();
    }

    /** Follows the pager's page from now on, starting on the given one. */
    public void setViewPager(ViewPager viewPager, int index) {
        if (this.viewPager != null) this.viewPager.removeOnPageChangeListener(this);
        this.viewPager = viewPager;
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(index, false);
        this.index = index;
        lastPage = index;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    public void setOnTabBarSelectedIndexListener(OnTabBarSelectedIndexListener listener) {
        onTabBarSelectedIndexListener = listener;
    }

    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    /** The bar's height in pixels. */
    public float getBarHeight() {
        return getHeight();
    }

    /** Inside a CoordinatorLayout, slides the bar out of sight while content scrolls down. */
    public void setBehaviorEnabled(boolean enabled) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) lp).setBehavior(enabled ? new HideOnScrollBehavior() : null);
            if (!enabled) setTranslationY(0);
        }
    }

    private void select(int i) {
        if (i == index || i < 0 || i >= models.size()) return;
        if (onTabBarSelectedIndexListener != null) onTabBarSelectedIndexListener.onStartTabSelected(models.get(i), i);
        index = i;
        if (viewPager != null && viewPager.getCurrentItem() != i) viewPager.setCurrentItem(i, true);
        invalidate();
        // Both listener calls run at once here, with no animation between them; the library calls
        // onStartTabSelected when its selection animation starts and onEndTabSelected only when
        // that animation ends.
        if (onTabBarSelectedIndexListener != null) onTabBarSelectedIndexListener.onEndTabSelected(models.get(i), i);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onPageChangeListener != null) onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // The app may register the bar on the pager a second time: take each page change once.
        if (position == lastPage) return;
        lastPage = position;
        select(position);
        if (onPageChangeListener != null) onPageChangeListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (onPageChangeListener != null) onPageChangeListener.onPageScrollStateChanged(state);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (models.isEmpty()) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            select((int) (event.getX() / (getWidth() / (float) models.size())));
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(bgColor);
        if (models.isEmpty()) return;
        float tabWidth = getWidth() / (float) models.size();
        float iconSize = Math.min(24 * density, getHeight() * 0.45f);
        float textSize = 11 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < models.size(); i++) {
            Model model = models.get(i);
            boolean selected = i == index;
            int color = selected ? model.color : Color.GRAY;
            float cx = tabWidth * i + tabWidth / 2;
            float iconTop = (getHeight() - iconSize - textSize - 2 * density) / 2;
            Drawable icon = selected ? model.selectedIcon : model.icon;
            if (icon != null) {
                icon = icon.mutate();
                icon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                icon.setBounds((int) (cx - iconSize / 2), (int) iconTop, (int) (cx + iconSize / 2), (int) (iconTop + iconSize));
                icon.draw(canvas);
            }
            paint.setColor(color);
            paint.setTextSize(textSize);
            paint.setFakeBoldText(selected);
            canvas.drawText(model.title, cx, iconTop + iconSize + 2 * density + textSize, paint);
            if (model.badgeShown && model.badgeTitle != null && !model.badgeTitle.isEmpty()) {
                paint.setTextSize(9 * density);
                float w = Math.max(paint.measureText(model.badgeTitle) + 8 * density, 14 * density);
                RectF badge = new RectF(cx + iconSize / 4, iconTop - 4 * density, cx + iconSize / 4 + w, iconTop + 10 * density);
                paint.setColor(Color.RED);
                canvas.drawRoundRect(badge, badge.height() / 2, badge.height() / 2, paint);
                paint.setColor(Color.WHITE);
                canvas.drawText(model.badgeTitle, badge.centerX(), badge.bottom - 4 * density, paint);
            }
        }
        paint.setFakeBoldText(false);
    }

    /** Moves the bar down as far as the content scrolls down, and back up as it scrolls up. */
    private static class HideOnScrollBehavior extends CoordinatorLayout.Behavior<NavigationTabBar> {
        @Override
        public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull NavigationTabBar child,
                                           @NonNull View directTarget, @NonNull View target, int axes, int type) {
            return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        }

        @Override
        public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull NavigationTabBar child,
                                      @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
            // The bar follows the scroll pixel by pixel here; the library's behaviour instead
            // slides the whole bar out or back in with an animation when the scroll direction
            // changes.
            child.setTranslationY(Math.max(0, Math.min(child.getHeight(), child.getTranslationY() + dy)));
        }
    }
}
