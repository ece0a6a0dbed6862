/*
 * A serializable user account with an id, a login name, a password, personal details, a phone
 * number and an integral value, all settable. The password is stored exactly as given, and this
 * class does no processing on it.
 */
package com.privaria.easyplay.bean.v1_9;

import java.io.Serializable;

public class User implements Serializable {

	private Integer id;

	private String userName;

	private String password;

	private String name;

	private String sex;

	private Integer age;

	private String tel;

	/**
	 * A boxed Integer that is null until set, so unboxing it before then throws a
	 * NullPointerException.
	 */
	private Integer integralValue;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public Integer getIntegralValue() {
		return integralValue;
	}

	public void setIntegralValue(Integer integralValue) {
		this.integralValue = integralValue;
	}
}
