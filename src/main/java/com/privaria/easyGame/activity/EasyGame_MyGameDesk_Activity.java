package com.privaria.easyGame.activity; public class EasyGame_MyGameDesk_Activity extends android.app.Activity {}
