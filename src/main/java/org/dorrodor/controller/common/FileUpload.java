package org.dorrodor.controller.common;

/**
 * One uploaded file held in memory: its name, its contents and the content type the client sent.
 * All three are set only in the constructor.
 */
public class FileUpload {

	private String filename;

	private byte[] file;

	private String mimeType;

	public FileUpload(String filename, byte[] file, String mimeType) {
		this.filename = filename;
		this.file = file;
		this.mimeType = mimeType;
	}

	public String getFilename() {
		return filename;
	}

	public byte[] getFile() {
		return file;
	}

	public String getMimeType() {
		return mimeType;
	}

	@Override
	public String toString() {
		return "FileUpload [filename=" + filename + ", mimeType=" + mimeType + ", size="
				+ (file == null ? 0 : file.length) + "]";
	}
}
