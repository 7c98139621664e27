/*
 * Holds one file's numeric id, file name, save path and raw content bytes.
 */
package com.brarenia.bean;

public class DrupalFile {

    public String savePath;

    public byte[] contentBytes;

    public int fid;

    public String fileName;
}
