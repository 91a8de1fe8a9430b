package com.baidu.media.bean.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One element of SearchBaseBean's list when its type is "news"; getNewsSearchList casts to this
 * class without checking each element.
 */
public class NewsSearchBean implements Serializable
{
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long	serialVersionUID	= 2665230398602298911L;
	@JSONField(name = "id")
	private String id;
	@JSONField(name = "message_id")
	private String messageId;
	@JSONField(name = "site")
	private String site;
	@JSONField(name = "stream_format")
	private String streamFormat;
	@JSONField(name = "summary")
	private String summary;
	@JSONField(name = "url")
	private String url;

	/**
	 * @return the id
	 */
	public String getId()
	{
		return id;
	}

	/**
	 * @return the messageId
	 */
	public String getMessageId()
	{
		return messageId;
	}

	/**
	 * @return the site
	 */
	public String getSite()
	{
		return site;
	}

	/**
	 * @return the streamFormat
	 */
	public String getStreamFormat()
	{
		return streamFormat;
	}

	/**
	 * @return the summary
	 */
	public String getSummary()
	{
		return summary;
	}

	/**
	 * @return the url
	 */
	public String getUrl()
	{
		return url;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id)
	{
		this.id = id;
	}

	/**
	 * @param messageId
	 *            the messageId to set
	 */
	public void setMessageId(String messageId)
	{
		this.messageId = messageId;
	}

	/**
	 * @param site
	 *            the site to set
	 */
	public void setSite(String site)
	{
		this.site = site;
	}

	/**
	 * @param streamFormat
	 *            the streamFormat to set
	 */
	public void setStreamFormat(String streamFormat)
	{
		this.streamFormat = streamFormat;
	}

	/**
	 * @param summary
	 *            the summary to set
	 */
	public void setSummary(String summary)
	{
		this.summary = summary;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url)
	{
		this.url = url;
	}

}
