/*
 * Wraps RandomAccessFile with a single in-memory window of at least 64 KiB that always starts on a
 * 64 KiB boundary of the file. seek loads the window that holds a position, writing any pending
 * bytes first. read and write then work inside that window and call seek again when the pointer
 * leaves it. getFilePointer and length report the logical position, which can run ahead of the
 * underlying file until flush or close writes the buffered bytes.
 */
package com.privaria.easyGame.download;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

public final class BufferedRandomAccessFile extends RandomAccessFile {
    /**
     * Holds file bytes from bufferStart onward; never smaller than 65536 bytes.
     */
    private byte[] buffer;
    /**
     * True when bytes from bufferStart up to pointer still have to be written; writeBuffer writes
     * exactly that range.
     */
    private boolean dirty;
    /**
     * Offset of the underlying file as last moved by the super calls here, so writeBuffer and seek
     * can skip a system seek when it already matches.
     */
    private long filePosition;
    private boolean modified;
    /**
     * Logical position seen by callers, which can differ from filePosition while data sits in the
     * buffer.
     */
    private long pointer;
    /**
     * File offset of buffer[0], a multiple of 65536 once seek has run.
     */
    private long bufferStart;
    /**
     * One past the last valid byte in the window; below bufferLimit when the file ended inside the
     * window, and raised by writes that append.
     */
    private long bufferEnd;
    private long bufferLimit;
    /**
     * Set when the last fill returned fewer bytes than the buffer holds.
     */
    private boolean eof;
    @SuppressWarnings("unused")
    private String path;

    public BufferedRandomAccessFile(File file, String mode) throws IOException {
        this(file, mode, 0);
    }

    public BufferedRandomAccessFile(File file, String mode, int size) throws IOException {
        super(file, mode);
        this.path = file.getAbsolutePath();
        // Starts with an empty window at offset 0, so the first read or write goes through seek
        // and loads real data.
        invalidate(size);
    }

    private void invalidate(int size) {
        this.dirty = false;
        // A requested size up to 65536 falls back to 65536, so the 0 passed by the two-argument
        // constructor gives the default.
        this.buffer = (size > 65536 ? new byte[size] : new byte[65536]);
        this.bufferLimit = 65536;
        this.eof = false;
        this.filePosition = 0;
        this.bufferEnd = 0;
        this.pointer = 0;
        this.bufferStart = 0;
    }
    
    public void close()
            throws IOException {
        // Pending buffered writes must reach the file before the buffer is dropped; the file is
        // closed even when they fail.
        try {
            flush();
        } finally {
            this.buffer = null;
            super.close();
        }
    }

    public void flush()
            throws IOException {
        writeBuffer();
    }

    private void writeBuffer()
            throws IOException {
        if (!this.dirty) {
            return;
        }
        if (this.filePosition != this.bufferStart) {
            super.seek(this.bufferStart);
        }
        // Only bytes up to the pointer are written; for example, bufferStart 65536 and pointer
        // 65600 write 64 bytes from buffer[0].
        int size = (int) (this.pointer - this.bufferStart);
        super.write(this.buffer, 0, size);
        this.filePosition = this.pointer;
        this.dirty = false;
    }

    private int fillBuffer()
            throws IOException {
        int total = this.buffer.length;
        int size = 0;
        // A single read may return fewer bytes than asked, so reading repeats until the buffer is
        // full or the file ends.
        while (total > 0) {
            int delta = super.read(this.buffer, size, total);
            if (delta < 0) {
                break;
            }
            size += delta;
            total -= delta;
        }
        if (size >= 0) {
            this.eof = (size < this.buffer.length);
            if (this.eof) {
                Arrays.fill(this.buffer, size, this.buffer.length, (byte) -1);
            }
        }
        this.filePosition += size;
        return size;
    }

    public void seek(long position)
            throws IOException {
        // A position outside the loaded window needs a new one; for example, position 70000 clears
        // its low 16 bits to give bufferStart 65536, and with a 65536-byte buffer bufferLimit
        // becomes 131072.
        if ((position >= this.bufferEnd) || (position < this.bufferStart)) {
            // Pending bytes belong to the old window, so they are written before the buffer is
            // refilled.
            writeBuffer();
            this.bufferStart = (~0xFFFFL & position);
            this.bufferLimit = (this.bufferStart + this.buffer.length);
            if (this.filePosition != this.bufferStart) {
                super.seek(this.bufferStart);
                this.filePosition = this.bufferStart;
            }
            int delta = fillBuffer();
            this.bufferEnd = (this.bufferStart + delta);
        } else if (position < this.pointer) {
            writeBuffer();
        }
        this.pointer = position;
    }

    public long getFilePointer() {
        return this.pointer;
    }

    public long length()
            throws IOException {
        // Bytes written past the end exist only in the buffer until flushed, so the pointer can
        // exceed the length the file reports.
        return Math.max(this.pointer, super.length());
    }

    public int read()
            throws IOException {
        // Past the window, a short window means end of file; otherwise seek loads the window at
        // the pointer, and if that window ends right at the pointer no byte is left.
        if (this.pointer >= this.bufferEnd) {
            if (this.eof) {
                return -1;
            }
            seek(this.pointer);
            if (this.pointer == this.bufferEnd) {
                return -1;
            }
        }
        byte value = this.buffer[((int) (this.pointer - this.bufferStart))];
        this.pointer += 1;
        // Masking turns the signed byte into 0..255, so -1 stays free to mean end of file.
        return 0xFF & value;
    }

    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    public int read(byte[] buffer, int offset, int size)
            throws IOException {
        if (this.pointer >= this.bufferEnd) {
            if (this.eof) {
                return -1;
            }
            seek(this.pointer);
            if (this.pointer == this.bufferEnd) {
                return -1;
            }
        }
        // Copies only what remains in the current window, so a call can return fewer bytes than
        // asked and callers loop for more.
        size = Math.min(size, (int) (this.bufferEnd - this.pointer));
        
        int start = (int) (this.pointer - this.bufferStart);
        
        System.arraycopy(this.buffer, start, buffer, offset, size);
        this.pointer += size;
        return size;
    }

    public void write(int value)
            throws IOException {
        if (this.pointer >= this.bufferEnd) {
            // Appending at the end of a short window just grows bufferEnd by one, with no file
            // access.
            if ((this.eof) && (this.bufferEnd < this.bufferLimit)) {
                this.bufferEnd += 1;
            } else {
                seek(this.pointer);
                if (this.pointer == this.bufferEnd) {
                    this.bufferEnd += 1;
                }
            }
        }
        this.buffer[((int) (this.pointer - this.bufferStart))] = (byte) value;
        this.pointer += 1;
        this.dirty = true;
        this.modified = true;
    }

    public void write(byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }

    public void write(byte[] buffer, int offset, int size)
            throws IOException {
        // writeChunk fills at most the rest of one window, so this loops, and each round can move
        // to the next window through seek.
        while (size > 0) {
            int delta = writeChunk(buffer, offset, size);
            offset += delta;
            size -= delta;
            this.dirty = true;
            this.modified = true;
        }
    }

    private int writeChunk(byte[] buffer, int offset, int size)
            throws IOException {
        if (this.pointer >= this.bufferEnd) {
            // At the end of the data the window is opened up to bufferLimit so one copy can fill
            // it; bufferEnd then counts the whole window as valid.
            if ((this.eof) && (this.bufferEnd < this.bufferLimit)) {
                this.bufferEnd = this.bufferLimit;
            } else {
                seek(this.pointer);
                if (this.pointer == this.bufferEnd) {
                    this.bufferEnd = this.bufferLimit;
                }
            }
        }
        size = Math.min(size, (int) (this.bufferEnd - this.pointer));
        int start = (int) (this.pointer - this.bufferStart);
        System.arraycopy(buffer, offset, this.buffer, start, size);
        this.pointer += size;
        return size;
    }
}
