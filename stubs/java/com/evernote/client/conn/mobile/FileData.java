package com.evernote.client.conn.mobile;

import com.evernote.edam.type.Data;

import java.io.File;

/**
 * Stand-in for the Evernote client's file-backed resource data (served by no registry): the body
 * hash and the file that holds the body.
 */
public class FileData extends Data {

    private final File file;

    public FileData(byte[] bodyHash, File file) {
        super(bodyHash);
        this.file = file;
    }
}
