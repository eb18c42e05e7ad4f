/*
 * Lists the uploaded files back to the client. FileInfo has no getters, so its fields reach the
 * JSON only through field-based serialization, as ExampleServerTest expects.
 */
package com.zendeza.communicate.example;

import com.zendeza.communicate.common.json.IRespBody;

import java.util.ArrayList;
import java.util.List;

/**
 * cmdId 2002: each saved file's form field, name and size.
 */
public class FileListRespBody implements IRespBody {
    /**
     * Created non-null, so callers can add straight to the list that getFiles returns.
     */
    private List<FileInfo> files = new ArrayList<FileInfo>();

    public static class FileInfo {
        private String field;
        private String name;
        /**
         * Size in bytes, e.g. 11 for the content "hello world".
         */
        private long   size;

        public FileInfo(String field, String name, long size) {
            this.field = field;
            this.name = name;
            this.size = size;
        }
    }

    public List<FileInfo> getFiles() {
        return files;
    }
}
