// Stand-in for the Android support library's android.support.v7.widget.RecyclerView (not served by
// Maven Central). It makes a view for every item of its adapter, one per row or spanCount per row
// for a GridLayoutManager, in a vertical scroll view; a list inside a list row shows at full height.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {

    private final LinearLayout items;
    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private List<ViewHolder> holders = new ArrayList<>();
    private static final int ROW = 0x7f7f0001;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        addView(items, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setFillViewport(true);
        setWillNotDraw(false);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        holders = new ArrayList<>();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.views.add(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        rebuild();
    }

    /**
     * The animator is ignored, so items change with no animation, unlike the support library.
     */
    public void setItemAnimator(ItemAnimator animator) {
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        rebuild();
    }

    public int getItemDecorationCount() {
        return decorations.size();
    }

    /**
     * Shows every item again. As a real RecyclerView does on notifyDataSetChanged, the holder
     * shown at a position is bound again when its view type is the same.
     */
    @SuppressWarnings("unchecked")
    void rebuild() {
        for (int i = 0; i < items.getChildCount(); i++) {
            View child = items.getChildAt(i);
            if (child.getTag(ROW) != null) {
                ((ViewGroup) child).removeAllViews();
            }
        }
        items.removeAllViews();
        List<ViewHolder> shown = holders;
        holders = new ArrayList<>();
        if (adapter == null || layoutManager == null) {
            return;
        }
        int span = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).spanCount : 1;
        LinearLayout row = null;
        // Every position is bound at once, unlike the support library, which binds only the items
        // on screen and reuses holders as they scroll.
        for (int position = 0; position < adapter.getItemCount(); position++) {
            int type = adapter.getItemViewType(position);
            ViewHolder holder = position < shown.size() && shown.get(position).viewType == type
                    ? shown.get(position) : adapter.onCreateViewHolder(this, type);
            holder.viewType = type;
            holders.add(holder);
            View view = holder.itemView;
            Rect offsets = new Rect();
            for (ItemDecoration decoration : decorations) {
                // Passes null for the state, where the support library passes a State object.
                decoration.getItemOffsets(offsets, view, this, null);
            }
            if (span == 1) {
                LinearLayout.LayoutParams params = view.getLayoutParams() instanceof MarginLayoutParams
                        ? new LinearLayout.LayoutParams((MarginLayoutParams) view.getLayoutParams())
                        : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only the top and bottom offsets become margins, and a grid row ignores offsets
                // altogether, unlike the support library, which also applies left and right
                // offsets and applies offsets in grids too.
                params.bottomMargin += offsets.bottom;
                params.topMargin += offsets.top;
                items.addView(view, params);
            } else {
                if (position % span == 0) {
                    row = new LinearLayout(getContext());
                    row.setTag(ROW, true);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setWeightSum(span);
                    items.addView(row, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                row.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            layoutNow(view, span);
            adapter.onBindViewHolder(holder, position);
        }
    }

    /**
     * Gives a new item its size at once, as a real list lays out the items it binds in the same
     * pass, so that a picture arriving for it finds it sized.
     */
    private void layoutNow(View item, int span) {
        if (getWidth() > 0) {
            int width = (getWidth() - getPaddingLeft() - getPaddingRight()) / span;
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            item.layout(0, 0, width, item.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // onDraw runs after the items are drawn, so it paints over them, where the support library
        // draws it beneath the items.
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this, null);
        }
    }

    /** The rows this list shows, for a decoration to draw between. */
    public ViewGroup getItemContainer() {
        return items;
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        final List<RecyclerView> views = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.rebuild();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int viewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemAnimator {
    }

    public static class State {
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }
}
