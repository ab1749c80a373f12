package org.dorrodor.controller.common;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * Form object for a multipart upload; Spring binds every part named "files" into the list.
 */
public class FileUploadForm {

	private List<MultipartFile> files;

	public List<MultipartFile> getFiles() {
		return files;
	}

	public void setFiles(List<MultipartFile> files) {
		this.files = files;
	}
}
