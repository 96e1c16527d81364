/*
 * Lets the user pick one or more music tags from a list supplied at creation and returns the picks
 * to the host. newInstance stores the tags in the arguments Bundle, and onCreate reads them back.
 * onViewCreated shows them in a two-column grid through TagsAdapter. Tapping a tag toggles it in
 * the adapter's selection and updates whether the submit button is enabled. onSubmitClick then
 * sends the selected tags to the host listener, which onAttach requires and onDetach clears.
 */
package com.garlanix.music.inland.ximalaya.guess;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.MultiSelectedRecyclerAdapter;

import java.util.Arrays;
import java.util.Collection;

public class MusicTypeSelectFragment extends Fragment {
    private static final String ARG_TAGS = "tags";
    private String[] mTags;
    private OnMusicTypeSelectFragmentListener mListener;
    @BindView(R.id.tips_text_view)
    TextView mTipsTextView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.submit_button)
    Button mSubmitButton;

    private TagsAdapter mTagsAdapter;

    public MusicTypeSelectFragment() {
    }

    /**
     * Keeping the tags in the arguments Bundle lets the system restore them when it recreates the
     * fragment, which a constructor parameter would not.
     */
    public static MusicTypeSelectFragment newInstance(String[] tags) {
        MusicTypeSelectFragment fragment = new MusicTypeSelectFragment();
        Bundle args = new Bundle();
        args.putStringArray(ARG_TAGS, tags);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments made by newInstance always carry arguments, so the tags are read here both on
        // first creation and after recreation.
        if (getArguments() != null) {
            mTags = getArguments().getStringArray(ARG_TAGS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_type_select, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mTipsTextView.setText(Html.fromHtml(getString(R.string.xiaoximatchyou)));

        // With two columns, tag i sits in row i / 2 and column i % 2. For example, the fifth tag
        // (index 4) lands in row 2, column 0.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.setHasFixedSize(true);
        mTagsAdapter = new TagsAdapter(getContext());
        mRecyclerView.setAdapter(mTagsAdapter);
        // Arrays.asList hands the adapter a fixed-size list backed by mTags rather than a copy.
        mTagsAdapter.setDataList(Arrays.asList(mTags));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnMusicTypeSelectFragmentListener) {
            mListener = (OnMusicTypeSelectFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnMusicTypeSelectFragmentListener");
        }
    }

    @OnClick(R.id.submit_button)
    public void onSubmitClick(View v) {
        // toArray with an empty array returns a new array sized to the selection. For example,
        // three selected tags yield a three-element array.
        Collection<String> tags = mTagsAdapter.getSelectedList();
        mListener.onTagSelected(tags.toArray(new String[0]));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnMusicTypeSelectFragmentListener {
        void onTagSelected(String [] tags);
    }

    /**
     * Relies on MultiSelectedRecyclerAdapter for the data list (getData) and the selection state
     * (isSelected, setSelected, getSelectedList), all keyed by the tag string itself.
     */
    class TagsAdapter extends MultiSelectedRecyclerAdapter<String, TagsAdapter.ItemHolder> {

        /**
         * constructor.
         *
         * @param context context.
         */
        public TagsAdapter(Context context) {
            super(context);
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(getLayoutInflater().inflate(R.layout.item_ximalaya_guess_tag,
                    parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            String tag = getData(position);
            holder.itemButton.setText(tag);
            // Selection is reapplied on every bind because a recycled holder may still show the
            // state of the tag it displayed before.
            holder.itemButton.setSelected(isSelected(tag));
            holder.itemButton.setOnClickListener(v -> {
                // Toggles this tag, then enables submit only while at least one tag is selected.
                // For example, deselecting the last selected tag leaves a count of 0 and disables
                // the button.
                setSelected(tag, !isSelected(tag));
                mSubmitButton.setEnabled(getSelectedList().size() > 0);
            });
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_button)
            Button itemButton;

            public ItemHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
