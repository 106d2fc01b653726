#!/usr/bin/env python3
"""build/takein.py REPO [PREFIX ...]
Takes the files under each PREFIX (paths relative to src/main/java; 'ALL' for every file) off the exclude
list in REPO/pom.xml, then builds (mvn -o clean compile) and puts back on the list every file that still fails,
repeating until the build is green. Prints the files that went back on the list with their first error.
Full log of the last build: REPO/target/takein-last.log"""
import re, subprocess, sys, os
repo=os.path.abspath(sys.argv[1]); prefixes=sys.argv[2:]
os.chdir(repo)
def read_pom(): return open('pom.xml').read()
def excludes():
    s=read_pom(); a=s.index('<!--EXCLUDES-->'); b=s.index('</excludes>',a)
    return set(re.findall(r'<exclude>([^<]+)</exclude>',s[a:b]))
def write(ex):
    s=read_pom()
    a=s.index('<!--EXCLUDES-->')+len('<!--EXCLUDES-->\n'); b=s.index('                  </excludes>',a)
    s=s[:a]+''.join(f'                    <exclude>{p}</exclude>\n' for p in sorted(ex))+s[b:]
    open('pom.xml','w').write(s)
ex=excludes()
if 'ALL' in prefixes: ex=set()
else: ex={e for e in ex if not any(e.startswith(p) for p in prefixes)}
back={}
for it in range(80):
    write(ex)
    r=subprocess.run(['mvn','-o','clean','compile','-Dstyle.color=never'],capture_output=True,text=True)
    out=r.stdout+r.stderr
    open('target/takein-last.log','w').write(out) if os.path.isdir('target') else None
    if 'BUILD SUCCESS' in out:
        break
    bad={}
    for line in out.split('\n'):
        if ': error:' not in line and '[ERROR]' not in line: continue
        m=re.search(r'target/filtered-src/([^\s:\[]+\.(?:kt|java))[:\[]\S*\s*(.*)',line)
        if m and m.group(1) not in ex and m.group(1) not in bad: bad[m.group(1)]=m.group(2)[:200]
    if not bad:
        print('BUILD FAILED with no file to blame: see target/takein-last.log'); sys.exit(1)
    back.update(bad); ex|=set(bad)
    print(f'round {it}: {len(bad)} files back on the list',flush=True)
write(ex)
for f,e in sorted(back.items()):
    if not prefixes or 'ALL' in prefixes or any(f.startswith(p) for p in prefixes): print('OUT',f,'::',e)
print(f'green; {len(ex)} files on the exclude list')
