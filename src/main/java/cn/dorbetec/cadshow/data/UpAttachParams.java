/*
 * Service call parameters for a disk upload; they add a document type and a target directory id to
 * whatever ServiceParams carries.
 */
package cn.dorbetec.cadshow.data;

import cn.dorbetec.cadshow.component.utils.request.ServiceParams;

/**
 * 网盘附件上传参数：先按 fileIType 上传文件，再以 itype 提交 fiIds
 */
public class UpAttachParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	private String documentType;
	// 所在目录
	private String classifyId;

	public UpAttachParams() {
	}

	/**
	 * Passes itype on to the ServiceParams constructor.
	 */
	public UpAttachParams(int itype) {
		super(itype);
	}

	public String getDocumentType() {
		return documentType;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public String getClassifyId() {
		return classifyId;
	}

	public void setClassifyId(String classifyId) {
		this.classifyId = classifyId;
	}
}
