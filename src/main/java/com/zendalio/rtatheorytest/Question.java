/*
 * A plain holder with one getter and setter per field and no checks, so every field stays null
 * until set. Nothing here compares the answer with the options; a caller must keep the answer
 * matching one option's text.
 */
package com.zendalio.rtatheorytest;

/**
 * One question read from the questions XML: its text (or a sign drawable's name), three options
 * and the answer, which equals one option's text.
 */
public class Question {

	private String question;
	private String opta;
	private String optb;
	private String optc;
	private String answer;

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getOpta() {
		return opta;
	}

	public void setOpta(String opta) {
		this.opta = opta;
	}

	public String getOptb() {
		return optb;
	}

	public void setOptb(String optb) {
		this.optb = optb;
	}

	public String getOptc() {
		return optc;
	}

	public void setOptc(String optc) {
		this.optc = optc;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
