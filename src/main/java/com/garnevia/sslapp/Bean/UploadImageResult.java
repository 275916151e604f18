package com.garnevia.sslapp.Bean;

/**
 * Answer of the image upload: the same shape as PushDiDiMsgResult.
 */
public class UploadImageResult extends PushDiDiMsgResult {
}
