package com.lanteria.excelsior.utils
