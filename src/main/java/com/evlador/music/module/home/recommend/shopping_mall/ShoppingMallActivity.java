/*
 * Shows a fixed grid of five products in two columns, and tapping a tile opens WebViewActivity on
 * that product's page. initData does all the setup: toolbar title and icon, the grid layout, a
 * spacing decoration and an adapter fed by buildProducts. It uses rv_shopping_mall with no null
 * check, so the field must already be bound when initData runs. initContent does nothing.
 */
package com.evlador.music.module.home.recommend.shopping_mall;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.app.WebUrls;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.net.ShoppingMallBean;
import com.evlador.music.module.common.webview.WebViewActivity;

import java.util.ArrayList;

public class ShoppingMallActivity extends BaseToolBarActivity {

    @BindView(R.id.rv_shopping_mall)
    RecyclerView rv_shopping_mall;

    @Override
    protected void initData() {
        super.initData();
        toolbar_title.setText(getString(R.string.home_tab_commend_shopping_mall));
        toolbar_right_image.setVisibility(View.VISIBLE);

        // With two spans and no custom span size lookup, every item takes one span, so
        // getSpanIndex below is only ever 0 or 1.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);//对称均衡
        rv_shopping_mall.setLayoutManager(layoutManager);
        rv_shopping_mall.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The default implementation zeroes outRect, so top and bottom stay 0 and a
                // first-column item keeps a right offset of 0.
                super.getItemOffsets(outRect, view, parent, state);
                // This cast holds only because the layout manager set above is a
                // GridLayoutManager; switching to another manager would throw ClassCastException
                // here.
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = layoutParams.getSpanIndex();
                // Example with space resolving to 16 px: the left column gets left 32, the right
                // column gets left 16 and right 32. Both outer edges then get 32 px and the gap
                // between the columns is 0 + 16 = 16 px.
                int space = getResources().getDimensionPixelSize(R.dimen.dp_8);
                if (spanIndex == 0) {// 位于第一列
                    outRect.left = space * 2;
                } else {// 位于第二列
                    outRect.left = space;
                    outRect.right = space * 2;
                }
            }
        });

        // The list from buildProducts is passed once at construction, and convert is called for
        // each row as it is bound.
        BaseQuickAdapter<ShoppingMallBean, BaseViewHolder> shoppingMallAdapter = new BaseQuickAdapter<ShoppingMallBean, BaseViewHolder>(R.layout.adapter_shopping_mall, buildProducts()) {
            @Override
            protected void convert(BaseViewHolder helper, final ShoppingMallBean item) {
                // getImg holds a drawable resource id, set from R.mipmap in buildProducts, not a
                // URL to load.
                helper.setImageResource(R.id.iv_shopping, item.getImg());
                helper.setText(R.id.tv_item_title, item.getTitle());
                LinearLayout llShopping = helper.getView(R.id.ll_shopping);
                // 点击商品打开对应的网页
                llShopping.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mContext is the adapter's own context field. The "title" and "url" extra
                        // keys are plain strings, so a rename must be matched wherever they are
                        // read.
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("title", item.getTitle());
                        intent.putExtra("url", item.getUrl());
                        ShoppingMallActivity.this.startActivity(intent);
                    }
                });
            }
        };
        rv_shopping_mall.setAdapter(shoppingMallAdapter);
    }

    //构建商品数据
    private ArrayList<ShoppingMallBean> buildProducts() {
        // A new list is built on each call. Add order sets grid order: F3 and K4-G on row one, K4
        // Plus and K400 on row two, and M39 alone in the left column of row three.
        ArrayList<ShoppingMallBean> product = new ArrayList<>();

        ShoppingMallBean shoppingMallBean = new ShoppingMallBean();
        shoppingMallBean.setTitle("F3");
        shoppingMallBean.setImg(R.mipmap.product_f3);
        shoppingMallBean.setUrl(WebUrls.f3ProductUrl);
        product.add(shoppingMallBean);

        ShoppingMallBean shoppingMallBean1 = new ShoppingMallBean();
        shoppingMallBean1.setTitle("K4-G");
        shoppingMallBean1.setImg(R.mipmap.product_k4_g);
        shoppingMallBean1.setUrl(WebUrls.k4gProductUrl);
        product.add(shoppingMallBean1);

        ShoppingMallBean shoppingMallBean2 = new ShoppingMallBean();
        shoppingMallBean2.setTitle("K4 Plus");
        shoppingMallBean2.setImg(R.mipmap.product_k4_plus);
        shoppingMallBean2.setUrl(WebUrls.k4PlusProductUrl);
        product.add(shoppingMallBean2);

        ShoppingMallBean shoppingMallBean3 = new ShoppingMallBean();
        shoppingMallBean3.setTitle("K400");
        shoppingMallBean3.setImg(R.mipmap.product_k4001);
        shoppingMallBean3.setUrl(WebUrls.k400ProductUrl);
        product.add(shoppingMallBean3);

        ShoppingMallBean shoppingMallBean4 = new ShoppingMallBean();
        shoppingMallBean4.setTitle("M39");
        shoppingMallBean4.setImg(R.mipmap.product_m39);
        shoppingMallBean4.setUrl(WebUrls.m39ProductUrl);
        product.add(shoppingMallBean4);
        return product;
    }

    /**
     * Left empty because all setup happens in initData.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_mall;
    }
}
