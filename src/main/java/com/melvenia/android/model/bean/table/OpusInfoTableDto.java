package com.melvenia.android.model.bean.table;

/**
 * opus_info 表的一行
 */
public class OpusInfoTableDto {
	private String opusAutoId;

	public OpusInfoTableDto(String opusAutoId) {
		this.opusAutoId = opusAutoId;
	}

	public String getOpusAutoId() {
		return opusAutoId;
	}
}
