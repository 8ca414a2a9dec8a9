/*
 * Holds the outcome of one PDF download: the target file name and URL, an enabled flag passed
 * through unchanged, and whether it succeeded, which starts false until set.
 */
package jp.co.zennolor.panasonicavc.entity;

public class PdfLoaderEntity {
	private String fileName;
	private String url;
	private Boolean enabled;
	private Boolean succeeded;

	public PdfLoaderEntity(String fileName, String url, Boolean enabled) {
		this.fileName = fileName;
		this.url = url;
		this.enabled = enabled;
		this.succeeded = false;
	}
	
	public String getFileName() {
		return this.fileName;
	}

	public Boolean getEnabled() {
		return this.enabled;
	}

	public Boolean getSucceeded() {
		return this.succeeded;
	}

	public void setSucceeded(Boolean succeeded) {
		this.succeeded = succeeded;
	}
}
