/*
 * Handles multipart POST uploads. It URL-decodes the JSON form field named by REQUEST_PARAM,
 * writes each named file part into a new temp directory for the request, and passes the typed body
 * and the file list through the file filter chain. Subclasses supply parsing, success
 * serialisation and the error response, and doPost fixes the order: parse, run the chain,
 * serialise, send. A WebControlException is answered with its own code, and any other exception
 * with RESP_SERVEREXCEPTION.
 */
package com.zendeza.communicate.server.json;

import com.zendeza.communicate.common.CommunicateConstants;
import com.zendeza.communicate.common.ResponseCode;
import com.zendeza.communicate.common.UploadFile;
import com.zendeza.communicate.common.WebControlException;
import com.zendeza.communicate.common.json.BaseHead;
import com.zendeza.communicate.common.json.BaseReq;
import com.zendeza.communicate.common.json.IReqBody;
import com.zendeza.communicate.common.json.IRespBody;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public abstract class AbsJsonFileWebServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	
	private static final Logger logger = LoggerFactory.getLogger(AbsJsonFileWebServlet.class);
	
	private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	
	/**
	 * Shared by every instance in the JVM; incrementAndGet gives concurrent requests distinct temp
	 * ids.
	 */
	private static final AtomicInteger tempIdCounter = new AtomicInteger();

	/**
	 * Root under which getTempSaveDir makes its date folders, read from the
	 * zytcommunicate.uploadTempRoot property.
	 */
	@Value("${zytcommunicate.uploadTempRoot}")
	private String uploadTempRoot;
	
	@Autowired
	private JsonFileWebServiceChain fileCommunicateChain;


	/**
	 * Receives the decoded form field, or null when the request had no such field, and must give
	 * back head plus typed body or throw WebControlException.
	 */
	protected abstract BaseReq<IReqBody> parse2Req(String requestJson)
			throws WebControlException;

	protected abstract String resp2JsonStr(BaseHead head, IRespBody respBody);

	protected abstract void sendResp(String errCode, String errMsg,
			Integer sequenceId, HttpServletResponse response, long startTime);

	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// Stays null until the head is parsed, so errors raised earlier are answered without a
		// sequence id.
		Integer sequenceId = null;
		// The directory is made before parsing, so a request with no file parts still gets one.
		String uploadTempDir = getTempSaveDir();
        String requestJson = null;
        List<UploadFile> uploadFiles = new ArrayList<UploadFile>();
        
        long startTime = Calendar.getInstance().getTimeInMillis();
		response.setContentType("text/html;charset=UTF-8");
		DiskFileItemFactory factory = new DiskFileItemFactory();
		ServletContext servletContext = this.getServletConfig().getServletContext();
		// Parts that the factory keeps on disk while parsing go into the container's own temp
		// directory, not uploadTempDir.
		File repository = (File) servletContext.getAttribute("javax.servlet.context.tempdir");
		factory.setRepository(repository);// 设置临时目录
		ServletFileUpload upload = new ServletFileUpload(factory);
		try {
			List<FileItem> items = upload.parseRequest(request);
			Iterator<FileItem> itr = items.iterator();
			while (itr.hasNext()) {
				FileItem item = itr.next();
				if (item.isFormField()) {
					logger.info("表单参数名:" + item.getFieldName() + "，表单参数值:" + item.getString("UTF-8"));
					// Field value is URL-decoded after UTF-8 reading, so %7B arrives as { and a
					// literal + as a space; if the field repeats, the last one wins.
					if (item.getFieldName().equals(CommunicateConstants.REQUEST_PARAM)) {
		            	requestJson = URLDecoder.decode(item.getString("UTF-8"), "UTF-8");
		            }
				} else {
					// A file part with a null or empty name, as from an empty file input, is
					// logged and skipped.
					if(item.getName() != null && !item.getName().equals("")) {
						String fileName = URLDecoder.decode(item.getName(), "UTF-8");
						logger.info("文件名称=" + fileName + ", 文件类型=" + item.getContentType() + ", 文件大小=" + item.getSize());
						
						// Only the last name component is kept, so "a/b/c.txt" is written as
						// uploadTempDir/c.txt; two parts with the same last component map to the
						// same target path.
						File tempFile = new File(fileName);
						String writeTargetFilePath = uploadTempDir + "/" + tempFile.getName();
						File file = new File(writeTargetFilePath);
						item.write(file);
						// Records the form field name, the full decoded name as sent, the content
						// type and the path actually written.
						UploadFile uploadFile = new UploadFile(item.getFieldName(), fileName, item.getContentType(), writeTargetFilePath);
						uploadFiles.add(uploadFile);
					} else {
						logger.warn("未知的异常情况，文件名为空：文件名称=" + item.getName());
					}
				}
			}
			// Parsing waits until every part is read, so the JSON field may come before or after
			// the files.
			BaseReq<?> req = parse2Req(requestJson);
			sequenceId = req.getHead().getSequenceId();

			IRespBody respBody = chainExecute(req.getReqBody(), uploadFiles);
			String respStr = resp2JsonStr(req.getHead(), respBody);
			sendResp(respStr, response, startTime);
		} catch (WebControlException e) {
			logger.error(e.getMessage(), e);
			sendResp(e.getErrCode(), e.getErrMsg(), sequenceId, response, startTime);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			ResponseCode responseCode = ResponseCode.RESP_SERVEREXCEPTION;
			sendResp(responseCode.getCode(), responseCode.getMsg(),
					sequenceId, response, startTime);
		}
		PrintWriter pw = response.getWriter();
		pw.write("OK!");	
		pw.close();
	}
	
	/**
	 * Builds <root>/<yyyy-MM-dd>/temp_<n>, where n comes from a process-wide counter starting at
	 * 1. For example, the third call in a run gets temp_3 under that day's folder. The counter
	 * restarts with the JVM, so a folder that an earlier run left is skipped.
	 */
	private String getTempSaveDir() {
		String dateStr = DATE_FORMAT.format(LocalDate.now());
		String uploadTempDir;
		do {
			int tempId = tempIdCounter.incrementAndGet();
			uploadTempDir = uploadTempRoot +"/" +dateStr +"/" +"temp_" + tempId;
		} while (new File(uploadTempDir).exists());
		new File(uploadTempDir).mkdirs();
		return uploadTempDir;
	}

	/**
	 * A fresh filter object per request carries body and files; a filter answers by setting
	 * respBody, and if none does, the RESP_SERVERNOTPROCESS exception is caught in doPost like any
	 * other WebControlException.
	 */
	private IRespBody chainExecute(IReqBody reqBody, List<UploadFile> uploadFiles) throws Exception {
		JsonFileServerFilterObject filterObject = new JsonFileServerFilterObject();
		filterObject.setReqBody(reqBody);
		filterObject.setUploadFiles(uploadFiles);
		
		fileCommunicateChain.chainExecute(filterObject);
		if (filterObject.getRespBody() != null) {
			return filterObject.getRespBody();
		} else {
			ResponseCode responseCode = ResponseCode.RESP_SERVERNOTPROCESS;
			throw new WebControlException(responseCode.getCode(),
					responseCode.getMsg());
		}
	}
	
	/**
	 * Logs the milliseconds since startTime with the JSON, then prints the JSON and closes the
	 * writer.
	 */
	protected void sendResp(String jsonResult, HttpServletResponse response,
			long startTime) {
		PrintWriter pw = null;
		try {
			long spentTime = Calendar.getInstance().getTimeInMillis()
					- startTime;
			logger.info("返回一条服务端响应，用时：" + spentTime + ",结果：" + jsonResult);

			pw = response.getWriter();
			pw.print(jsonResult);
		} catch (Exception e) {

		} finally {
			if (pw != null) {
				pw.close();
			}
		}
	}

}
