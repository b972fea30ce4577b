// Stand-in for AdvancedLuban's me.shaohui.advancedluban.OnMultiCompressListener: the result of compressing several files.
package me.shaohui.advancedluban;

import java.io.File;
import java.util.List;

public interface OnMultiCompressListener {
    void onStart();

    void onSuccess(List<File> fileList);

    void onError(Throwable e);
}
