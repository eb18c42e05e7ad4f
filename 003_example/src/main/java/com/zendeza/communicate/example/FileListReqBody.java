package com.zendeza.communicate.example;

import com.zendeza.communicate.common.json.IReqBody;

/**
 * cmdId 2001, on /file: the files themselves come as the multipart request's file parts.
 */
public class FileListReqBody implements IReqBody {
}
