// Stand-in for BGAPhotoPicker: instead of the library's picker screen, the intent opens the system image
// picker (camera capture is not offered), and the picked images come back as content URI strings;
// written from this app's calls.
package cn.bingoogolapple.photopicker.activity;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;

public class BGAPhotoPickerActivity {
    public static ArrayList<String> getSelectedPhotos(Intent data) {
        ArrayList<String> photos = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                photos.add(clip.getItemAt(i).getUri().toString());
            }
        } else if (data.getData() != null) {
            photos.add(data.getData().toString());
        }
        return photos;
    }

    public static class IntentBuilder {
        private final Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);

        public IntentBuilder(Context context) {
        }

        public IntentBuilder cameraFileDir(File dir) {
            return this;
        }

        public IntentBuilder maxChooseCount(int count) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> photos) {
            return this;
        }

        public IntentBuilder pauseOnScroll(boolean pause) {
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
