/*
 * Base for writers that append text to files in a directory chosen by the subclass. Subclasses
 * supply the directory, new file names, the file to reuse and what to write into a new file.
 * storeMessage and readAll both find their target through getCurrentFile, which falls back to a
 * newly named file whenever none can be reused.
 */
package com.dorrolia.hcim.manager;

import com.dorrolia.hcim.utils.CodeUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 利于管理本地日志文件的抽象类
 */
abstract class SDKFileWriter {

    /**
     * When set, storeMessage returns false and readAll returns the literal text "filesDirError"
     * without touching disk.
     */
    protected boolean filesDirError;//默认值false;

    /**
     * 获取日志存储目录
     */
    protected abstract File getDirectory();

    protected abstract String getNewFileName();

    /**
     * 获取最临近验证期内的文件
     */
    protected abstract File getValidFile();

    /**
     * 创建文件之后，对文件进行的操作（写的操作）
     */
    protected abstract void onNewFileCreated(File file);


    private FileWriter getWriter() throws IOException {
        File file = getCurrentFile();
        if (file == null) throw new FileNotFoundException();
        return new FileWriter(file, true);
    }


    /**
     * 获取当前文件，用做读取或者写入
     */
    private File getCurrentFile() throws IOException {
        File file = null;
        try {
            // A failed mkdirs throws inside this try, is caught below, and still ends in
            // createNewFile.
            if (!getDirectory().exists())
                if (!getDirectory().mkdirs())
                    throw new FileNotFoundException();

            //noinspection ConstantConditions
            File[] files = getDirectory().listFiles();
            if (files == null || files.length == 0) {//如果文件数量为0则创建新文件
                file = createNewFile();
            } else {
                //有文件则初始化查询文件是否可用
                file = getValidFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (file == null) {
            file = createNewFile();
        }
        return file;
    }


    /**
     * 创建新文件
     */
    private File createNewFile() throws IOException {
        // Only builds the File and calls onNewFileCreated. The file exists on disk only if that
        // hook, or the append-mode FileWriter, creates it.
        String newFileName = getNewFileName();
        File newFile = new File(getDirectory(), newFileName);
        onNewFileCreated(newFile);
        return newFile;
    }


    boolean storeMessage(String log) {
        boolean hasWritten = false;
        if (filesDirError) return false;

        try {
            FileWriter fileWriter = getWriter();
            try {
                // A null log writes nothing but still flushes and counts as written.
                if (log != null) {
                    fileWriter.append(log);
                }
                fileWriter.flush();
                hasWritten = true;
            } finally {
                fileWriter.close();
            }
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
        }
        return hasWritten;
    }


    protected String readAll() throws IOException {
        if (filesDirError) return "filesDirError";
        File current = getCurrentFile();
        FileReader fr = new FileReader(current);
        BufferedReader br = new BufferedReader(fr);

        StringBuilder sb = new StringBuilder();
        String line;
        try {
            // readLine strips line endings and each line gets "\n" back, so "a\r\nb" reads as
            // "a\nb\n".
            while ((line = br.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            CodeUtils.closeStream(br);
            CodeUtils.closeStream(fr);
        }

        return sb.toString();
    }
}
