package com.lanteria.login.utils
