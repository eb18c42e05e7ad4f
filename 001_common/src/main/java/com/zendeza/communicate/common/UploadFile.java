/*
 * Describes one stored upload: the form field it came from, its name, its type and its file path.
 * All four values are fixed at construction.
 */
package com.zendeza.communicate.common;

public class UploadFile {
    private String fileField;
    private String fileName;
    private String fileType;
    private String filePath;


    /**
     * Takes the values in field order with no checks, so a null is kept as given.
     */
    public UploadFile(String fileField, String fileName, String fileType, String filePath) {
        this.fileField = fileField;
        this.fileName = fileName;
        this.fileType = fileType;
        this.filePath = filePath;
    }


    public String getFileField() {
        return fileField;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFilePath() {
        return filePath;
    }
}
