/*
 * Entry screen with four rows: my production, my drafts, langsongbang and start recite. Three of
 * the rows only forward the click to the host activity, which must implement
 * OnAudioFragmentItemClickListener. Start recite launches AudioRecordingActivity directly. On
 * creation the fragment asks for the audio-recording and external-storage permissions, and the
 * result is only logged.
 */
package com.garlanix.music.inland.main;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.R;
import com.garlanix.music.inland.audio.AudioRecordingActivity;

public class AudioRecordFragment extends Fragment {
    private OnAudioFragmentItemClickListener mListener;

    @BindView(R.id.my_production_layout)
    LinearLayout mProductionLayout;
    @BindView(R.id.my_draft_layout)
    LinearLayout mDraftLayout;
    @BindView(R.id.langsongbang_layout)
    LinearLayout mLangsongbangLayout;
    @BindView(R.id.start_recite_layout)
    LinearLayout mStartReciteLayout;

    @OnClick(R.id.my_production_layout)
    void moveToMyProductionActivity(){
        if (mListener != null) {
            mListener.onMyProdutionClick();
        }
    }

    @OnClick(R.id.my_draft_layout)
    void moveToMyDraftActivity(){
        if (mListener != null) {
            mListener.onMyDraftClick();
        }
    }

    @OnClick(R.id.start_recite_layout)
    void moveToAudioRecordActivity(View view){
        // Unlike the other rows, this one does not go through the host listener.
        AudioRecordingActivity.launch(getActivity());

    }

    @OnClick(R.id.langsongbang_layout)
    void moveToLangsongbang(){
        if (mListener != null) {
            mListener.onLangsongbangClik();
        }
    }

    /**
     * Android recreates fragments through this constructor, so state must come from arguments, not
     * constructor parameters.
     */
    public AudioRecordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener throws at once. The click
        // handlers still check mListener for null, because a click can arrive when no listener is
        // set.
        if (context instanceof OnAudioFragmentItemClickListener) {
            mListener = (OnAudioFragmentItemClickListener) context;
        } else {
            throw new RuntimeException("is not OnAudioFragmentItemClickListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is usable here because onAttach has already run.
        checkPermission();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_record, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }


    private void checkPermission() {
        // If either of the two permissions is missing, both are requested together under
        // request code 1.
        if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }


    public interface OnAudioFragmentItemClickListener {
        void onMyProdutionClick();

        void onMyDraftClick();

        void onLangsongbangClik();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled, and an empty result array is skipped. Any single denial
        // leaves isSuccess false.
        if(requestCode == 1 && grantResults.length > 0) {
            boolean isSuccess = true;
            for(int grantResult : grantResults) {
                if(grantResult != PackageManager.PERMISSION_GRANTED) {
                    isSuccess = false;
                }

            }

            // The outcome is only logged when every permission is granted; a denial changes no
            // behaviour here.
            if(isSuccess)
                Log.i("audiorec","request permission success");
        }
    }

}
